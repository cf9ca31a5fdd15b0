/*
 * Describes a venue both as an ORMLite row and as a richer in-memory object. Payment options are
 * stored as enum ordinals, and the schedule as a long[][][] converted through VenueSchedule. The
 * address and the customer distances exist only in memory and come back empty after a load. The
 * two enums define the values that this class and Subscription persist by position.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = Venue.TABLE_NAME)
public class Venue implements Serializable {
    public static final String TABLE_NAME = "Venue";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_PAYMENT_TERMINAL = "paymentTerminal";
    public static final String COLUMN_PAYMENT_OPTIONS = "paymentOptions";
    public static final String COLUMN_SCHEDULE = "schedule";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_DELIVERY_ORDER_MIN_AMOUNT = "deliveryOrderMinimumAmount";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    /**
     * The ways an order can be placed
     */
    public enum OrderType {

        /**
         * Ordinal 0. Subscription persists these by position, so new values must be appended and
         * existing ones kept in order.
         */
        PICKUP,

        // Order food and get it delivered to your location
        DELIVERY,

        // Order food while you are sitting at a table
        AT_THE_TABLE,

        // Placing a order for multiple people
        GROUP_ORDER,

        // Call the waiter to the table
        AT_THE_TABLE_CALL_WAITER,

        // Ask for checkout
        AT_THE_TABLE_ASK_CHECKOUT
    }

    /**
     * Payment options a venue accepts
     */
    public enum PaymentOption {

        // Cash payment is allowed
        IN_PERSON_CASH,

        // Card payment is allowed
        IN_PERSON_CARD,

        // Online payment is allowed
        ONLINE_PAYMENT,

        /**
         * Entries in mPaymentOptions are ordinals of this enum, so its order is fixed in the same
         * way; NONE is ordinal 3.
         */
        NONE
    }

    // Distance to customer is not stored in the database
    private float mDistanceToCustomerKm;
    /**
     * Also left out of the table; both distances stay 0 until their setters run.
     */
    private float mDistanceToCustomerMinutes;

    /**
     * generatedId lets the database assign this int on insert, so it is 0 on a new object;
     * mRemoteId is a separate string id.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_PHOTO_URL)
    private String mPhotoUrl;

    // Address field is not stored in DB
    private String mAddress;

    @DatabaseField(columnName = COLUMN_PHONE)
    private String mPhone;

    @DatabaseField(columnName = COLUMN_LATITUDE)
    private double mLatitude;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private double mLongitude;

    @DatabaseField(columnName = COLUMN_PAYMENT_TERMINAL)
    private String mPaymentTerminal;

    /**
     * Stored as one serialized blob of PaymentOption ordinals, so the set can't be queried by
     * value.
     */
    @DatabaseField(columnName = COLUMN_PAYMENT_OPTIONS, dataType = DataType.SERIALIZABLE)
    private int[] mPaymentOptions;

    /**
     * Built by VenueSchedule.toDao in the constructor and turned back by fromDao each time
     * getSchedule is called.
     */
    @DatabaseField(columnName = COLUMN_SCHEDULE, dataType = DataType.SERIALIZABLE)
    private long[][][] mDbSchedule;

    /**
     * A plain float, with no currency or unit recorded in the row.
     */
    @DatabaseField(columnName = COLUMN_DELIVERY_ORDER_MIN_AMOUNT)
    private float mDeliveryOrderMinimumAmount;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    public Venue() {
        // No params constructor for ORM lite
    }

    /**
     * Initialize the database venue object
     */
    public Venue(String remoteId, String name, String description, String photoUrl, String address, String phone,
                 double latitude, double longitude, String paymentTerminal, int[] paymentOptions,
                 VenueSchedule schedule, float deliveryOrderMinimumAmount, long createdAt, long updatedAt) {
        // Persisted and in-memory fields are set together here, while mId is left for the database
        // to assign.
        mRemoteId = remoteId;
        mName = name;
        mDescription = description;
        mPhotoUrl = photoUrl;
        mAddress = address;
        mPhone = phone;
        mLatitude = latitude;
        mLongitude = longitude;
        mPaymentTerminal = paymentTerminal;
        mPaymentOptions = paymentOptions;
        mDbSchedule = VenueSchedule.toDao(schedule);
        mDeliveryOrderMinimumAmount = deliveryOrderMinimumAmount;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }


    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        this.mRemoteId = remoteId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    /**
     * There is no matching setter, so the terminal is fixed after construction or load.
     */
    public String getPaymentTerminal() {
        return mPaymentTerminal;
    }

    /**
     * Maps each stored ordinal back to its enum: for example, {0, 2} gives IN_PERSON_CASH and
     * ONLINE_PAYMENT. A null array throws, as does any ordinal above 3.
     */
    public List<PaymentOption> getPaymentOptions() {
        List<PaymentOption> availablePaymentOptions = new ArrayList<>();
        for (int i = 0; i < mPaymentOptions.length; i++) {
            availablePaymentOptions.add(PaymentOption.values()[mPaymentOptions[i]]);
        }
        return availablePaymentOptions;
    }

    /**
     * Each call runs fromDao on the stored array; nothing is cached in this class.
     */
    public VenueSchedule getSchedule() {
        return VenueSchedule.fromDao(mDbSchedule);
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.mPhotoUrl = photoUrl;
    }

    /**
     * Null after a database load, since only the constructor sets it.
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * Read-only here; it changes only through the constructor or a database load.
     */
    public float getDeliveryOrderMinimumAmount() {
        return mDeliveryOrderMinimumAmount;
    }

    public float getDistanceToCustomerKm() {
        return mDistanceToCustomerKm;
    }

    public void setDistanceToCustomerKm(float distanceToCustomerKm) {
        this.mDistanceToCustomerKm = distanceToCustomerKm;
    }

    public float getDistanceToCustomerMinutes() {
        return mDistanceToCustomerMinutes;
    }

    public void setDistanceToCustomerMinutes(float distanceToCustomerMinutes) {
        this.mDistanceToCustomerMinutes = distanceToCustomerMinutes;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * updatedAt is the only timestamp with a setter.
     */
    public void setUpdatedAt(long updatedAt) {
        this.mUpdatedAt = updatedAt;
    }
}
