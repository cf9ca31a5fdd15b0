/*
 * A customer's saved delivery address as an ORMLite row keyed by the server's objectId. It travels
 * between screens as a Serializable extra, and the address setup screen edits it in place.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Address.TABLE_NAME)
public class Address implements Serializable {
    public static final String TABLE_NAME = "Address";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ADDRESS_LINE_ONE = "addressLineOne";
    public static final String COLUMN_ADDRESS_LINE_TWO = "addressLineTwo";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_IN_DELIVERY_AREA = "isInDeliveryArea";

    /**
     * Null for an address that the server has not saved yet.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String mId;

    @DatabaseField(columnName = COLUMN_ADDRESS_LINE_ONE)
    private String mAddressLineOne;

    @DatabaseField(columnName = COLUMN_ADDRESS_LINE_TWO)
    private String mAddressLineTwo;

    @DatabaseField(columnName = COLUMN_LATITUDE)
    private double mLatitude;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private double mLongitude;

    /**
     * Whether the venue asked about delivers to this address; the server sets it.
     */
    @DatabaseField(columnName = COLUMN_IN_DELIVERY_AREA)
    private boolean mIsInDeliveryArea;

    public Address() {
    }

    public Address(String id, String addressLineOne, String addressLineTwo, double latitude, double longitude,
                   boolean isInDeliveryArea) {
        mId = id;
        mAddressLineOne = addressLineOne;
        mAddressLineTwo = addressLineTwo;
        mLatitude = latitude;
        mLongitude = longitude;
        mIsInDeliveryArea = isInDeliveryArea;
    }

    public String getId() {
        return mId;
    }

    public String getAddressLineOne() {
        return mAddressLineOne;
    }

    public void setAddressLineOne(String addressLineOne) {
        this.mAddressLineOne = addressLineOne;
    }

    public String getAddressLineTwo() {
        return mAddressLineTwo;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.mAddressLineTwo = addressLineTwo;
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

    public boolean isInDeliveryArea() {
        return mIsInDeliveryArea;
    }
}
