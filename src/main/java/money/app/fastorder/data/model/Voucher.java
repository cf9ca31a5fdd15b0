/*
 * A voucher the server validated for a venue, as an ORMLite row linked from the cart it applies
 * to. A discount the voucher doesn't give is NaN, not 0.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Voucher.TABLE_NAME)
public class Voucher implements Serializable {
    public static final String TABLE_NAME = "Voucher";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_DISCOUNT_PERCENTAGE = "discountPercentage";
    public static final String COLUMN_DISCOUNT_VALUE = "discountValue";

    /**
     * Local key that ORMLite assigns on insert and 0 until then; mRemoteId holds the server's
     * objectId instead.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    /**
     * A missing percentage stays NaN in the column too. NaN is unequal to every value, itself
     * included, so test it with Float.isNaN, not ==.
     */
    @DatabaseField(columnName = COLUMN_DISCOUNT_PERCENTAGE)
    private float mDiscountPercentage;

    @DatabaseField(columnName = COLUMN_DISCOUNT_VALUE)
    private float mDiscountValue;

    /**
     * Needed by ORMLite, which builds each row it reads with this and then fills the fields from
     * the columns.
     */
    public Voucher() {
    }

    /**
     * Leaves mId at 0 so the row gets a generated id when first stored. VoucherConverter passes
     * NaN for each discount that the JSON lacks.
     */
    public Voucher(String remoteId, float discountPercentage, float discountValue) {
        mRemoteId = remoteId;
        mDiscountPercentage = discountPercentage;
        mDiscountValue = discountValue;
    }

    public int getId() {
        return mId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public float getDiscountPercentage() {
        return mDiscountPercentage;
    }

    public float getDiscountValue() {
        return mDiscountValue;
    }
}
