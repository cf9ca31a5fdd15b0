/*
 * Stores a subscription as an ORMLite row that points at a Venue and records an order type, a
 * location and an optional table number. The order type is persisted as an enum ordinal and turned
 * back into Venue.OrderType on read.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Subscription.TABLE_NAME)
public class Subscription implements Serializable {
    public static final String TABLE_NAME = "Subscription";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VENUE = "venue";
    public static final String COLUMN_SUBSCRIPTION_TYPE = "subscriptionType";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_TABLE_NUMBER = "tableNumber";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";


    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String mId;

    /**
     * As a foreign field, only the venue's id column is stored; foreignAutoRefresh reloads the
     * full Venue whenever a subscription is read.
     */
    @DatabaseField(columnName = COLUMN_VENUE, foreign = true, foreignAutoRefresh = true)
    private Venue mVenue;

    /**
     * Holds the ordinal of Venue.OrderType, so reordering that enum changes what stored rows mean.
     */
    @DatabaseField(columnName = COLUMN_SUBSCRIPTION_TYPE)
    private int mSubscriptionType;

    @DatabaseField(columnName = COLUMN_LATITUDE)
    private double mLatitude;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private double mLongitude;

    @DatabaseField(columnName = COLUMN_TABLE_NUMBER)
    private String mTableNumber;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    public Subscription() {
    }

    /**
     * subscriptionType must be an ordinal, for example 1 for DELIVERY, not the enum itself.
     */
    public Subscription(String id, Venue venue, int subscriptionType, double latitude, double longitude,
                        String tableNumber, long createdAt, long updatedAt) {
        mId = id;
        mVenue = venue;
        mSubscriptionType = subscriptionType;
        mLatitude = latitude;
        mLongitude = longitude;
        mTableNumber = tableNumber;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public String getId() {
        return mId;
    }

    public Venue getVenue() {
        return mVenue;
    }

    /**
     * This is the only setter, so a loaded subscription can swap its venue but nothing else.
     */
    public void setVenue(Venue venue) {
        this.mVenue = venue;
    }

    public Venue.OrderType getSubscriptionType() {
        // Values outside 0 to 5 throw ArrayIndexOutOfBoundsException, while 2 maps to
        // AT_THE_TABLE.
        return Venue.OrderType.values()[mSubscriptionType];
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getTableNumber() {
        return mTableNumber;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }
}
