/*
 * Checks FastOrderSqlHelper's schema. A fresh database must have exactly the listed tables. A
 * database marked as version 21, lacking Address and holding one account, must be upgraded on open
 * to version 26, with every table present and the account's id put in SharedPrefsManager.
 */
package money.app.fastorder.dal.local.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.table.TableUtils;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastOrderSqlHelperTest {

    /**
     * The fourteen app tables, compared as sorted sets, so the order here does not matter.
     */
    private static final List<String> TABLES = Arrays.asList("Account", "ActiveOrder", "Address", "CartOrder",
            "ConfigStep", "ConfigStepConstraints", "ConfigStepOption", "Menu", "MenuCategory", "MenuProduct",
            "OrderItem", "Subscription", "Venue", "Voucher");

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void createsEveryTable() {
        assertEquals(new TreeSet<>(TABLES), tables(new FastOrderSqlHelper(mContext).getWritableDatabase()));
    }

    @Test
    public void upgradesFromVersion21() throws Exception {
        // A version 21 database: it had no Address table yet, and one stored account.
        FastOrderSqlHelper oldHelper = new FastOrderSqlHelper(mContext);
        SQLiteDatabase oldDatabase = oldHelper.getWritableDatabase();
        // Drops Address to rebuild the version 21 layout.
        TableUtils.dropTable(oldHelper.getConnectionSource(), Address.class, false);
        oldHelper.getDao(Account.class).create(new Account("c1", "Ana", "Pop", null, null, null, null, null, true, 0, 0));
        oldDatabase.setVersion(21);
        // Closing lets the next helper open the file anew, see version 21 and run the upgrade to
        // the current version.
        oldHelper.close();

        SQLiteDatabase database = new FastOrderSqlHelper(mContext).getWritableDatabase();

        assertEquals(26, database.getVersion());
        assertEquals(new TreeSet<>(TABLES), tables(database));
        // The upgrade is expected to record the stored account as the current user.
        assertEquals("c1", new SharedPrefsManager(mContext).getCurrentUserId());
    }

    private static TreeSet<String> tables(SQLiteDatabase database) {
        TreeSet<String> tables = new TreeSet<>();
        // The metadata pattern leaves out android_metadata, which Android adds.
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new String[]{"table", "%metadata%"})) {
            while (cursor.moveToNext()) {
                // Skips SQLite's own tables, such as sqlite_sequence.
                if (!cursor.getString(0).startsWith("sqlite_")) tables.add(cursor.getString(0));
            }
        }
        return tables;
    }
}
