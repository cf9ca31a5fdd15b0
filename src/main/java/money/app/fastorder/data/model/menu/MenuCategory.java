/*
 * One tab of a venue's menu: a named group of products in display order. The products are held in
 * memory only.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = MenuCategory.TABLE_NAME)
public class MenuCategory implements Serializable {
    public static final String TABLE_NAME = "MenuCategory";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    private List<MenuProduct> mProducts = new ArrayList<>();

    public MenuCategory() {
        // No params constructor for ORM lite
    }

    public MenuCategory(String remoteId, String name, List<MenuProduct> products) {
        mRemoteId = remoteId;
        mName = name;
        mProducts = products;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public String getName() {
        return mName;
    }

    public List<MenuProduct> getProducts() {
        return mProducts;
    }
}
