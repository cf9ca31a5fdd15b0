/*
 * A product on a venue's menu. A product with configuration steps is configurable: its options
 * are chosen step by step on an OrderItem made from it. The steps are held in memory only.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = MenuProduct.TABLE_NAME)
public class MenuProduct implements Serializable {
    public static final String TABLE_NAME = "MenuProduct";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_INGREDIENTS = "ingredients";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_QUANTITY = "quantity";
    public static final String COLUMN_MEASUREMENT_UNIT = "measurementUnit";

    /**
     * Local row key generated by ORMLite; the server's id for the product is mRemoteId.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_INGREDIENTS)
    private String mIngredients;

    @DatabaseField(columnName = COLUMN_PHOTO_URL)
    private String mPhotoUrl;

    /**
     * The price of one product without any option.
     */
    @DatabaseField(columnName = COLUMN_PRICE)
    private float mPrice;

    /**
     * The size of one portion in measurement units, e.g. 250 (g); 0 when unknown.
     */
    @DatabaseField(columnName = COLUMN_QUANTITY)
    private float mQuantity;

    /**
     * Read together with mQuantity: 250 with "g" means a 250 g portion.
     */
    @DatabaseField(columnName = COLUMN_MEASUREMENT_UNIT)
    private String mMeasurementUnit;

    /**
     * Not a column, so a product read back from the database has the empty list from this
     * initializer, and isConfigurable returns false for it.
     */
    private List<ConfigStep> mConfigSteps = new ArrayList<>();

    public MenuProduct() {
        // No params constructor for ORM lite
    }

    /**
     * Stores the list it is given, not a copy, so later changes to configSteps show through
     * getConfigSteps. Passing null makes isConfigurable throw NullPointerException.
     */
    public MenuProduct(String remoteId, String name, String description, String ingredients, String photoUrl,
                       float price, float quantity, String measurementUnit, List<ConfigStep> configSteps) {
        mRemoteId = remoteId;
        mName = name;
        mDescription = description;
        mIngredients = ingredients;
        mPhotoUrl = photoUrl;
        mPrice = price;
        mQuantity = quantity;
        mMeasurementUnit = measurementUnit;
        mConfigSteps = configSteps;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIngredients() {
        return mIngredients;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * Base price only. For example, 4.00 plus two chosen options at 0.50 each gives 5.00 per
     * product.
     */
    public float getPrice() {
        return mPrice;
    }

    public float getQuantity() {
        return mQuantity;
    }

    public String getMeasurementUnit() {
        return mMeasurementUnit;
    }

    /**
     * Returns the live list. To pick options, copy each step with new ConfigStep(step), which also
     * copies its options, rather than changing these.
     */
    public List<ConfigStep> getConfigSteps() {
        return mConfigSteps;
    }

    /**
     * True as soon as one step exists, even when that step's minOptions is 0. For example, a
     * product with a single optional sauce step is still configurable.
     */
    public boolean isConfigurable() {
        return !mConfigSteps.isEmpty();
    }
}
