/*
 * One choice within a configuration step, with the price it adds to one product; on an OrderItem
 * it also records whether it was chosen.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = ConfigStepOption.TABLE_NAME)
public class ConfigStepOption implements Serializable {
    public static final String TABLE_NAME = "ConfigStepOption";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CONFIG_STEP_ID = "configStepId";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_SELECTED = "selected";

    /**
     * Local row key generated on insert; mRemoteId is the server's id for the same option.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    /**
     * Id of the ConfigStep row this option belongs to. It stays 0 until setConfigStepId is called,
     * which can only happen once the step row has its own generated id.
     */
    @DatabaseField(columnName = COLUMN_CONFIG_STEP_ID)
    private int mConfigStepId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    /**
     * Added per product when the option is chosen. For example, a 5.00 product with a chosen 0.50
     * option comes to 5.50 each.
     */
    @DatabaseField(columnName = COLUMN_PRICE)
    private float mPrice;

    /**
     * Starts false on every new or copied option. It is set on the copy an order item holds, so
     * marking it leaves the menu's own option unchanged.
     */
    @DatabaseField(columnName = COLUMN_SELECTED)
    private boolean mSelected;

    public ConfigStepOption() {
        // No params constructor for ORM lite
    }

    public ConfigStepOption(String remoteId, String name, float price) {
        mRemoteId = remoteId;
        mName = name;
        mPrice = price;
    }

    /**
     * An unchosen copy, not yet stored.
     */
    public ConfigStepOption(ConfigStepOption option) {
        // Copies only the remote id, name and price, so mId and mConfigStepId stay 0 and the copy
        // gets its own row and link when it is stored.
        this(option.mRemoteId, option.mName, option.mPrice);
    }

    public void setConfigStepId(int configStepId) {
        this.mConfigStepId = configStepId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public String getName() {
        return mName;
    }

    public float getPrice() {
        return mPrice;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Changes only this object; the stored row keeps the old value until the option is written
     * again.
     */
    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
