/*
 * An order sent to the venue and not yet finished, kept locally as the server last reported it.
 * Its items are stored with it as one serialized list. At a table, orders of several customers
 * are listed together; getCustomer tells whose each is.
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Account;

@DatabaseTable(tableName = ActiveOrder.TABLE_NAME)
public class ActiveOrder extends BaseOrder {
    public static final String TABLE_NAME = "ActiveOrder";

    public static final String COLUMN_ORDER_NUMBER = "orderNumber";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_DELIVERY_TIME = "deliveryTime";
    public static final String COLUMN_CUSTOMER = "customer";
    public static final String COLUMN_ORDER_ITEMS = "orderItems";

    @DatabaseField(columnName = COLUMN_ORDER_NUMBER)
    private String mOrderNumber;

    /**
     * Holds the ordinal of BaseOrder.OrderStatus.
     */
    @DatabaseField(columnName = COLUMN_STATE)
    private int mState;

    /**
     * When the order is expected ready or delivered, in epoch milliseconds; 0 while unknown.
     */
    @DatabaseField(columnName = COLUMN_DELIVERY_TIME)
    private long mDeliveryTime;

    @DatabaseField(columnName = COLUMN_CUSTOMER, dataType = DataType.SERIALIZABLE)
    private Account mCustomer;

    @DatabaseField(columnName = COLUMN_ORDER_ITEMS, dataType = DataType.SERIALIZABLE)
    private ArrayList<OrderItem> mOrderItems = new ArrayList<>();

    public ActiveOrder() {
        // No params constructor for ORM lite
    }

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
        return OrderStatus.values()[mState];
    }

    public void setState(OrderStatus state) {
        this.mState = state.ordinal();
    }

    public long getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.mDeliveryTime = deliveryTime;
    }

    public Account getCustomer() {
        return mCustomer;
    }

    public void setCustomer(Account customer) {
        this.mCustomer = customer;
    }
}
