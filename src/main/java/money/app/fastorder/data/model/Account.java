/*
 * Holds a user account as an ORMLite row keyed by a string id. The row carries profile fields,
 * linked social ids, a phone-verified flag and two timestamps. The column constants feed the field
 * annotations, so renaming one changes the stored schema and any query that uses it.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Account.TABLE_NAME)
public class Account implements Serializable {
    public static final String TABLE_NAME = "Account";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FIRST_NAME = "firstName";
    public static final String COLUMN_LAST_NAME = "lastName";
    public static final String COLUMN_PHONE_NUMBER = "phoneNumber";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_AVATAR_URL = "avatarUrl";
    public static final String COLUMN_FACEBOOK_ID = "facebookId";
    public static final String COLUMN_GOOGLE_ID = "googleId";
    public static final String COLUMN_LOGGED_IN = "isLoggedIn";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    /**
     * id = true makes this caller-supplied string the primary key; unlike a generated id, it must
     * be set before the row is saved.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String mId;

    @DatabaseField(columnName = COLUMN_FIRST_NAME)
    private String mFirstName;

    @DatabaseField(columnName = COLUMN_LAST_NAME)
    private String mLastName;

    @DatabaseField(columnName = COLUMN_PHONE_NUMBER)
    private String mPhoneNumber;

    @DatabaseField(columnName = COLUMN_EMAIL)
    private String mEmail;

    @DatabaseField(columnName = COLUMN_AVATAR_URL)
    private String mAvatarUrl;

    @DatabaseField(columnName = COLUMN_FACEBOOK_ID)
    private String mFacebookId;

    @DatabaseField(columnName = COLUMN_GOOGLE_ID)
    private String mGoogleId;

    /**
     * The phone-verified flag is stored in the column named isLoggedIn, so a query on
     * COLUMN_LOGGED_IN filters by this value.
     */
    @DatabaseField(columnName = COLUMN_LOGGED_IN)
    private boolean mIsPhoneNumberVerified;

    /**
     * Both timestamps are plain longs copied as given; nothing in this class sets or checks them
     * on its own.
     */
    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    /**
     * Empty constructor for initializing the DAO.
     */
    public Account() {
    }

    /**
     * Fills every persisted field in one call, in the same order as the columns declared above.
     */
    public Account(String id, String firstName, String lastName, String phoneNumber, String email, String avatarUrl,
                   String facebookId, String googleId, boolean isPhoneNumberVerified, long createdAt, long updatedAt) {
        mId = id;
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
        mEmail = email;
        mAvatarUrl = avatarUrl;
        mFacebookId = facebookId;
        mGoogleId = googleId;
        mIsPhoneNumberVerified = isPhoneNumberVerified;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }


    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    /**
     * Returns null unless both names are set. First name A and last name B give "A B", while two
     * empty strings still give a single space.
     */
    public String getFullName() {
        if (mFirstName == null || mLastName == null) return null;
        return mFirstName + " " + mLastName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public void setFacebookId(String facebookId) {
        this.mFacebookId = facebookId;
    }

    public String getGoogleId() {
        return mGoogleId;
    }

    public void setGoogleId(String googleId) {
        this.mGoogleId = googleId;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.mCreatedAt = createdAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    /**
     * Reads the flag persisted under the isLoggedIn column.
     */
    public boolean isPhoneNumberVerified() {
        return mIsPhoneNumberVerified;
    }

    /**
     * Only the in-memory field changes; the stored row keeps the old value until it is written
     * again.
     */
    public void setPhoneNumberVerified(boolean phoneNumberVerified) {
        this.mIsPhoneNumberVerified = phoneNumberVerified;
    }
}
