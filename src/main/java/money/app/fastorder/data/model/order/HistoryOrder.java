/*
 * A finished order of the customer, as the server's order history lists it.
 */
package money.app.fastorder.data.model.order;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished order as the server's history lists it. Unlike CartOrder, it carries no table or
 * column annotations.
 */
public class HistoryOrder extends BaseOrder {

    private String mOrderNumber;
    /**
     * Stays SUBMITTED until setState gives it the status from the history.
     */
    private OrderStatus mState = OrderStatus.SUBMITTED;
    private long mCreatedAt;
    private List<OrderItem> mOrderItems = new ArrayList<>();

    /**
     * Returns the live list, so callers fill it in place; there is no setter for it.
     */
    @Override
    public List<OrderItem> getOrderItems() {
        return mOrderItems;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.mOrderNumber = orderNumber;
    }

    public OrderStatus getState() {
        return mState;
    }

    public void setState(OrderStatus state) {
        this.mState = state;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.mCreatedAt = createdAt;
    }
}
