package money.app.fastorder.ui.utils;

import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

public final class OrderUtils {

    private OrderUtils() { }

    /**
     * The items' price before any voucher: each item's price (options included) times its count.
     */
    public static float calculateItemsFullPrice(CartOrder cartOrder) {
        float price = 0;
        for (OrderItem orderItem : cartOrder.getOrderItems()) {
            price += orderItem.getPrice() * orderItem.getCount();
        }
        return price;
    }

    /**
     * The items' price after the cart's voucher: its percentage (of 100) when it gives one, as
     * the cart screen shows it, else its value, never below 0.
     */
    public static float calculateItemsDiscountedPrice(CartOrder cartOrder) {
        float price = calculateItemsFullPrice(cartOrder);
        Voucher voucher = cartOrder.getVoucher();
        if (voucher == null) {
            return price;
        }
        if (!Float.isNaN(voucher.getDiscountPercentage()) && voucher.getDiscountPercentage() > 0) {
            return price * (100 - voucher.getDiscountPercentage()) / 100;
        }
        if (!Float.isNaN(voucher.getDiscountValue()) && voucher.getDiscountValue() > 0) {
            return Math.max(0, price - voucher.getDiscountValue());
        }
        return price;
    }
}
