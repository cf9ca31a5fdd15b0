/*
 * Opens the app's SQLite file through ORMLite and creates or migrates its tables. A fresh install
 * runs onCreate, which creates a table for each model class. A file at an older DATABASE_VERSION
 * runs onUpgrade, which chains step migrations forward from the stored version. Every step drops
 * and recreates at least one table, so rows in those tables are lost. The 23-to-24 step also
 * copies the first stored account id into SharedPrefsManager. Each step catches its own
 * SQLException and does not rethrow it, so the steps after it still run.
 */
package money.app.fastorder.dal.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepConstraints;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.Menu;
import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

public class FastOrderSqlHelper extends OrmLiteSqliteOpenHelper
{

    /**
     * The database is stored under this file name, so changing it opens a different, empty
     * database.
     */
    private static final String DATABASE_NAME = "fastorderapp.sqlite";
    /**
     * Android's open helper compares this value with the version stored in the file and calls
     * onUpgrade when the stored version is lower. A new migration needs this value raised and a
     * matching case added.
     */
    private static final int DATABASE_VERSION = 26;
    /**
     * Read only by migrate23to24, which builds a SharedPrefsManager from it during an upgrade.
     */
    private Context mContext;

    @Inject
    public FastOrderSqlHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Each createTable issues CREATE TABLE for one model class. If one call throws, the tables
     * after it are not created, and the exception is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.createTable(connectionSource, Account.class);
            TableUtils.createTable(connectionSource, Address.class);
            TableUtils.createTable(connectionSource, Venue.class);
            TableUtils.createTable(connectionSource, Subscription.class);
            TableUtils.createTable(connectionSource, Menu.class);
            TableUtils.createTable(connectionSource, MenuCategory.class);
            TableUtils.createTable(connectionSource, MenuProduct.class);
            TableUtils.createTable(connectionSource, CartOrder.class);
            TableUtils.createTable(connectionSource, ActiveOrder.class);
            TableUtils.createTable(connectionSource, OrderItem.class);
            TableUtils.createTable(connectionSource, Voucher.class);
            TableUtils.createTable(connectionSource, ConfigStepConstraints.class);
            TableUtils.createTable(connectionSource, ConfigStepOption.class);
            TableUtils.createTable(connectionSource, ConfigStep.class);
        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * oldVersion selects the first step, and the case runs the steps from there up to version 26.
     * For example, a file at version 22 runs 22to23, 23to24, 24to25 and 25to26 in that order.
     * newVersion is not read. Versions below 21 reach default and are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        switch (oldVersion)
        {
            case 21:
                migrate21to22(database, connectionSource);
                migrate22to23(database, connectionSource);
                migrate23to24(database, connectionSource);
                migrate24to25(database, connectionSource);
                migrate25to26(database, connectionSource);
                break;
            case 22:
                migrate22to23(database, connectionSource);
                migrate23to24(database, connectionSource);
                migrate24to25(database, connectionSource);
                migrate25to26(database, connectionSource);
                break;
            case 23:
                migrate23to24(database, connectionSource);
                migrate24to25(database, connectionSource);
                migrate25to26(database, connectionSource);
            case 24:
                migrate24to25(database, connectionSource);
                migrate25to26(database, connectionSource);
            case 25:
                migrate25to26(database, connectionSource);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the Address table and rebuilds Venue, Subscription, CartOrder and ActiveOrder from
     * their current class definitions. The true flag on dropTable tells ORMLite to ignore errors,
     * so a table that was never created does not stop the step.
     */
    private void migrate21to22(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.createTable(connectionSource, Address.class);
            TableUtils.dropTable(connectionSource, Subscription.class, true);
            TableUtils.dropTable(connectionSource, Venue.class, true);
            TableUtils.dropTable(connectionSource, CartOrder.class, true);
            TableUtils.dropTable(connectionSource, ActiveOrder.class, true);
            TableUtils.createTable(connectionSource, Venue.class);
            TableUtils.createTable(connectionSource, Subscription.class);
            TableUtils.createTable(connectionSource, CartOrder.class);
            TableUtils.createTable(connectionSource, ActiveOrder.class);
        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Rebuilds only the Venue table, which deletes every stored venue row.
     */
    private void migrate22to23(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.dropTable(connectionSource, Venue.class, true);
            TableUtils.createTable(connectionSource, Venue.class);
        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Rebuilds Subscription, the three order tables and the three ConfigStep tables. Every drop
     * runs before any create.
     */
    private void migrate23to24(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.dropTable(connectionSource, Subscription.class, true);
            TableUtils.createTable(connectionSource, Subscription.class);
            TableUtils.dropTable(connectionSource, CartOrder.class, true);
            TableUtils.dropTable(connectionSource, ActiveOrder.class, true);
            TableUtils.dropTable(connectionSource, OrderItem.class, true);
            TableUtils.dropTable(connectionSource, ConfigStepConstraints.class, true);
            TableUtils.dropTable(connectionSource, ConfigStepOption.class, true);
            TableUtils.dropTable(connectionSource, ConfigStep.class, true);

            TableUtils.createTable(connectionSource, CartOrder.class);
            TableUtils.createTable(connectionSource, ActiveOrder.class);
            TableUtils.createTable(connectionSource, OrderItem.class);
            TableUtils.createTable(connectionSource, ConfigStepConstraints.class);
            TableUtils.createTable(connectionSource, ConfigStepOption.class);
            TableUtils.createTable(connectionSource, ConfigStep.class);
            // Account is not dropped in this step, so its first row can still be read. That row's
            // id is stored with setCurrentUserId, which is the id
            // AccountRepository.getCurrentAccount later looks up.
            SharedPrefsManager prefsManager = new SharedPrefsManager(mContext);
            // queryForFirst returns null on an empty table, and then no user id is stored.
            Account currentUser = getDao(Account.class).queryBuilder().queryForFirst();
            if (currentUser != null)
            {
                prefsManager.setCurrentUserId(currentUser.getId());
            }

        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Drops and recreates Account, which deletes every stored account row, including the current
     * one. The user id held by SharedPrefsManager is not changed here. Errors are printed to
     * standard error instead of being sent to FOCrashlytics.
     */
    private void migrate24to25(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.dropTable(connectionSource, Account.class, true);
            TableUtils.createTable(connectionSource, Account.class);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the Address table, which deletes saved addresses. As in the step before, errors are
     * only printed.
     */
    private void migrate25to26(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.dropTable(connectionSource, Address.class, true);
            TableUtils.createTable(connectionSource, Address.class);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}
