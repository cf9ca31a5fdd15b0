/*
 * A venue's menu as the server sends it: its categories in display order, and when it was fetched.
 * The categories are held in memory only; the row keeps the venue and the fetch time.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Venue;

@DatabaseTable(tableName = Menu.TABLE_NAME)
public class Menu implements Serializable {
    public static final String TABLE_NAME = "Menu";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VENUE = "venue";
    public static final String COLUMN_FETCHED_AT = "fetchedAt";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_VENUE, foreign = true, foreignAutoRefresh = true)
    private Venue mVenue;

    @DatabaseField(columnName = COLUMN_FETCHED_AT)
    private long mFetchedAt;

    private List<MenuCategory> mCategories = new ArrayList<>();

    public Menu() {
        // No params constructor for ORM lite
    }

    public Menu(List<MenuCategory> categories, long fetchedAt) {
        mCategories = categories;
        mFetchedAt = fetchedAt;
    }

    public List<MenuCategory> getCategories() {
        return mCategories;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public void setVenue(Venue venue) {
        this.mVenue = venue;
    }
}
