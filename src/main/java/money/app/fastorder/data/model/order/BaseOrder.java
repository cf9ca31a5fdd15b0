/*
 * What every kind of order has: its server id, venue, order type, items and the price to pay. The
 * fields declared here are columns of each order table (CartOrder, ActiveOrder); the order type is
 * stored as a Venue.OrderType ordinal. Each kind keeps its items in its own way.
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

import money.app.fastorder.data.model.Venue;

public abstract class BaseOrder implements Serializable {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_VENUE = "venue";
    public static final String COLUMN_ORDER_TYPE = "orderType";
    public static final String COLUMN_PRICE = "price";

    /**
     * The stages an order goes through at the venue. The server sends them as ordinals, so new
     * values are appended.
     */
    public enum OrderStatus {
        SUBMITTED,
        CONFIRMED,
        PREPARED,
        DELIVERED
    }

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_VENUE, foreign = true, foreignAutoRefresh = true)
    private Venue mVenue;

    @DatabaseField(columnName = COLUMN_ORDER_TYPE)
    private int mOrderType;

    /**
     * The total to pay, as the server computed it (items, fees and discount).
     */
    @DatabaseField(columnName = COLUMN_PRICE)
    private float mPrice;

    public int getId() {
        return mId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        this.mRemoteId = remoteId;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public void setVenue(Venue venue) {
        this.mVenue = venue;
    }

    public Venue.OrderType getOrderType() {
        return Venue.OrderType.values()[mOrderType];
    }

    public void setOrderType(Venue.OrderType orderType) {
        this.mOrderType = orderType.ordinal();
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        this.mPrice = price;
    }

    public abstract List<OrderItem> getOrderItems();
}
