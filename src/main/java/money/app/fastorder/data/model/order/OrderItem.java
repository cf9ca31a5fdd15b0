/*
 * A line of an order: a product from the menu, how many of it, the customer's notes and, for a
 * configurable product, the options chosen in each step. In the cart it is a row linked to its
 * CartOrder by id, with its steps as rows of their own (OrderRepository reads and writes them).
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.MenuProduct;

@DatabaseTable(tableName = OrderItem.TABLE_NAME)
public class OrderItem implements Serializable {
    public static final String TABLE_NAME = "OrderItem";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CART_ORDER_ID = "cartOrderId";
    public static final String COLUMN_PRODUCT_ID = "productId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_INGREDIENTS = "ingredients";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_QUANTITY = "quantity";
    public static final String COLUMN_MEASUREMENT_UNIT = "measurementUnit";
    public static final String COLUMN_COUNT = "count";
    public static final String COLUMN_NOTES = "notes";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_CART_ORDER_ID)
    private int mCartOrderId;

    /**
     * The remote id of the menu product this item was made from.
     */
    @DatabaseField(columnName = COLUMN_PRODUCT_ID)
    private String mProductId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_INGREDIENTS)
    private String mIngredients;

    @DatabaseField(columnName = COLUMN_PHOTO_URL)
    private String mPhotoUrl;

    /**
     * The product's own price, without options.
     */
    @DatabaseField(columnName = COLUMN_PRICE)
    private float mPrice;

    @DatabaseField(columnName = COLUMN_QUANTITY)
    private float mQuantity;

    @DatabaseField(columnName = COLUMN_MEASUREMENT_UNIT)
    private String mMeasurementUnit;

    @DatabaseField(columnName = COLUMN_COUNT)
    private int mCount = 1;

    @DatabaseField(columnName = COLUMN_NOTES)
    private String mNotes;

    private List<ConfigStep> mConfigSteps = new ArrayList<>();

    public OrderItem() {
        // No params constructor for ORM lite
    }

    /**
     * One of the product, with nothing chosen yet; the steps are copies, so the menu's product
     * stays unchosen.
     */
    public OrderItem(MenuProduct product) {
        mProductId = product.getRemoteId();
        mName = product.getName();
        mDescription = product.getDescription();
        mIngredients = product.getIngredients();
        mPhotoUrl = product.getPhotoUrl();
        mPrice = product.getPrice();
        mQuantity = product.getQuantity();
        mMeasurementUnit = product.getMeasurementUnit();
        for (ConfigStep step : product.getConfigSteps()) {
            mConfigSteps.add(new ConfigStep(step));
        }
    }

    public int getId() {
        return mId;
    }

    public void setCartOrderId(int cartOrderId) {
        this.mCartOrderId = cartOrderId;
    }

    public String getProductId() {
        return mProductId;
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
     * The price of one item: the product's price plus that of each chosen option.
     */
    public float getPrice() {
        float price = mPrice;
        for (ConfigStep step : mConfigSteps) {
            for (ConfigStepOption option : step.getOptions()) {
                if (option.isSelected()) price += option.getPrice();
            }
        }
        return price;
    }

    public float getQuantity() {
        return mQuantity;
    }

    public String getMeasurementUnit() {
        return mMeasurementUnit;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void incrementCount() {
        mCount++;
    }

    /**
     * Stops at one; an item is taken out of the cart by removing it.
     */
    public void decrementCount() {
        if (mCount > 1) mCount--;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }

    public List<ConfigStep> getConfigSteps() {
        return mConfigSteps;
    }

    public boolean isConfigurable() {
        return !mConfigSteps.isEmpty();
    }
}
