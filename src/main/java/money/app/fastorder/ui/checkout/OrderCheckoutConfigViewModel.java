/*
 * A serializable holder for the checkout choices: the draft order, payment option, card id,
 * delivery address and order metadata. The activity creates one, sets the draft order, and passes
 * the same object to the step fragments and to the send-order and payment screens, so every step
 * reads and writes shared state.
 */
package money.app.fastorder.ui.checkout;

import java.io.Serializable;

import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.OrderMetadata;

/**
 * Java serialization of this object needs the type of each non-null field to be Serializable as
 * well.
 */
public class OrderCheckoutConfigViewModel implements Serializable {

    private DraftOrder mDraftOrder;
    private Venue.PaymentOption mPaymentOption;
    private String mCardId;
    private Address mDeliveryAddress;

    /**
     * Starts as a fresh empty instance for both constructors, so it is non-null unless
     * setOrderMetadata is given null.
     */
    private OrderMetadata mOrderMetadata = new OrderMetadata();

    public OrderCheckoutConfigViewModel() {
    }

    /**
     * Leaves the order metadata at its default new instance.
     */
    public OrderCheckoutConfigViewModel(DraftOrder draftOrder, Venue.PaymentOption paymentOption, String cardId, Address deliveryAddress) {
        mDraftOrder = draftOrder;
        mPaymentOption = paymentOption;
        mCardId = cardId;
        mDeliveryAddress = deliveryAddress;
    }

    public DraftOrder getDraftOrder() {
        return mDraftOrder;
    }

    public void setDraftOrder(DraftOrder draftOrder) {
        mDraftOrder = draftOrder;
    }

    public Venue.PaymentOption getPaymentOption() {
        return mPaymentOption;
    }

    public void setPaymentOption(Venue.PaymentOption paymentOption) {
        mPaymentOption = paymentOption;
    }

    public String getCardId() {
        return mCardId;
    }

    public void setCardId(String cardId) {
        mCardId = cardId;
    }

    public Address getDeliveryAddress() {
        return mDeliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        mDeliveryAddress = deliveryAddress;
    }

    public OrderMetadata getOrderMetadata() {
        return mOrderMetadata;
    }

    public void setOrderMetadata(OrderMetadata orderMetadata) {
        mOrderMetadata = orderMetadata;
    }
}
