/*
 * One step in configuring a product, such as "Choose your sauce": its options, and the constraints
 * on how many of them are chosen. On a cart item it is a row of its own, linked to the item by the
 * item's id, with its options as rows linked to it; OrderRepository reads and writes them together.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = ConfigStep.TABLE_NAME)
public class ConfigStep implements Serializable {
    public static final String TABLE_NAME = "ConfigStep";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ORDER_ITEM_ID = "orderItemId";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CONSTRAINTS = "constraints";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_ORDER_ITEM_ID)
    private int mOrderItemId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_CONSTRAINTS, foreign = true, foreignAutoRefresh = true)
    private ConfigStepConstraints mConstraints;

    private List<ConfigStepOption> mOptions = new ArrayList<>();

    public ConfigStep() {
        // No params constructor for ORM lite
    }

    public ConfigStep(String remoteId, String name, ConfigStepConstraints constraints, List<ConfigStepOption> options) {
        mRemoteId = remoteId;
        mName = name;
        mConstraints = constraints;
        mOptions = options;
    }

    /**
     * A copy with copies of the options, so that choosing options on one item leaves the menu's
     * product and other items as they were.
     */
    public ConfigStep(ConfigStep step) {
        this(step.mRemoteId, step.mName, new ConfigStepConstraints(step.mConstraints.getMinOptions(),
                step.mConstraints.getMaxOptions()), new ArrayList<>());
        for (ConfigStepOption option : step.mOptions) {
            mOptions.add(new ConfigStepOption(option));
        }
    }

    public int getId() {
        return mId;
    }

    public void setOrderItemId(int orderItemId) {
        this.mOrderItemId = orderItemId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public String getName() {
        return mName;
    }

    public ConfigStepConstraints getConstraints() {
        return mConstraints;
    }

    public List<ConfigStepOption> getOptions() {
        return mOptions;
    }
}
