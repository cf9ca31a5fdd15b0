/*
 * Keeps one stored cart order per venue on top of OrderManager. Callers read the cart, add or edit
 * items, set or clear a voucher, count items, and replace the cart with a server-priced preview.
 * Most methods take the venue explicitly. The exceptions are addToCart, which takes a new cart's
 * subscription type from SubscribeManager's active subscription, and fetchCartOrderPreview, which
 * takes its venue from that active subscription.
 */
package money.app.fastorder.ui.cart;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

public class CartOrderViewModel {

    private OrderManager mOrderManager;
    private SubscribeManager mSubscribeManager;

    @Inject
    public CartOrderViewModel(OrderManager orderManager, SubscribeManager subscribeManager) {
        mOrderManager = orderManager;
        mSubscribeManager = subscribeManager;
    }

    public CartOrder getCartOrder(Venue venue) {
        return mOrderManager.getCartOrder(venue);
    }

    public void addToCart(OrderItem orderItem, Venue venue) {
        CartOrder cartOrder = mOrderManager.getCartOrder(venue);
        // A missing cart is created on first use with the active subscription's type, so adding
        // the first item also starts the cart.
        if (cartOrder == null) cartOrder = new CartOrder(venue, mSubscribeManager.getActiveSubscription().getSubscriptionType());

        cartOrder.getOrderItems().add(orderItem);

        mOrderManager.save(cartOrder);
    }

    public void removeFromCart(OrderItem orderItem){
        mOrderManager.deleteOrderItem(orderItem);
    }

    public void updateOrderItem(OrderItem orderItem) {
        mOrderManager.save(orderItem);
    }

    /**
     * Sums per-item counts rather than lines: two lines with counts 2 and 3 give 5, and a venue
     * with no cart gives 0.
     */
    public int getCartOrderItemsCount(Venue venue) {
        CartOrder cartOrder = mOrderManager.getCartOrder(venue);
        int orderItemCount = 0;
        if (cartOrder != null) {
            for (OrderItem orderItem : cartOrder.getOrderItems()) {
                orderItemCount += orderItem.getCount();
            }
        }
        return orderItemCount;
    }


    public void clearCart(Venue venue) {
        mOrderManager.clearCartOrder(venue);
    }

    public void setVoucher(Voucher voucher, Venue venue) {
        CartOrder cartOrder = getCartOrder(venue);

        // With no stored cart, the voucher is not saved anywhere.
        if (cartOrder != null) {
            cartOrder.setVoucher(voucher);
            mOrderManager.save(cartOrder);
        }
    }

    public void clearVoucher(Venue venue) {
        CartOrder cartOrder = getCartOrder(venue);

        if (cartOrder != null && cartOrder.getVoucher() != null) {
            // The stored voucher record is deleted first, then unlinked from the cart, and the
            // cart is saved without it.
            mOrderManager.deleteVoucher(cartOrder.getVoucher());
            cartOrder.setVoucher(null);
            mOrderManager.save(cartOrder);
        }
    }

    public CartOrder fetchCartOrderPreview(CartOrder cartOrder, String deviceId) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        // If this call throws, the stored cart is left untouched, because the clear below has not
        // run yet.
        CartOrder cartOrderPreview =  mOrderManager.getCartOrderPreview(cartOrder, deviceId);

        // Replace the stored cart order with the fetched preview
        mOrderManager.clearCartOrder(mSubscribeManager.getActiveSubscription().getVenue());
        // The active venue is attached before saving, so the saved preview is the cart that later
        // getCartOrder calls for that venue return.
        cartOrderPreview.setVenue(mSubscribeManager.getActiveSubscription().getVenue());
        mOrderManager.save(cartOrderPreview);

        // The cart is re-read from storage, so the caller gets the saved state rather than the raw
        // preview object.
        return mOrderManager.getCartOrder(mSubscribeManager.getActiveSubscription().getVenue());
    }
}
