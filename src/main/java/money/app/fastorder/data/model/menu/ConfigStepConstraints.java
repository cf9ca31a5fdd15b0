/*
 * How many options of a configuration step must be chosen: at least minOptions (0 makes the step
 * optional) and at most maxOptions.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = ConfigStepConstraints.TABLE_NAME)
public class ConfigStepConstraints implements Serializable {
    public static final String TABLE_NAME = "ConfigStepConstraints";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MIN_OPTIONS = "minOptions";
    public static final String COLUMN_MAX_OPTIONS = "maxOptions";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_MIN_OPTIONS)
    private int mMinOptions;

    @DatabaseField(columnName = COLUMN_MAX_OPTIONS)
    private int mMaxOptions;

    public ConfigStepConstraints() {
        // No params constructor for ORM lite
    }

    public ConfigStepConstraints(int minOptions, int maxOptions) {
        mMinOptions = minOptions;
        mMaxOptions = maxOptions;
    }

    public int getMinOptions() {
        return mMinOptions;
    }

    public int getMaxOptions() {
        return mMaxOptions;
    }
}
