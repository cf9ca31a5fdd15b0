/*
 * Keeps the signed-in account in a local ORMLite table and passes it to AccountService. save
 * writes the row and then marks it current. getCurrentAccount reads the user id held by
 * SharedPrefsManager and looks up the matching row. clearAccount deletes whatever that lookup
 * returns.
 */
package money.app.fastorder.dal.local;

import java.sql.SQLException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Account;

public class AccountRepository
{

    private FastOrderSqlHelper mDBHelper;
    private AccountService mAccountService;
    private SharedPrefsManager mSharedPrefsManager;

    @Inject
    public AccountRepository(FastOrderSqlHelper dbHelper, AccountService accountService, SharedPrefsManager sharedPrefsManager)
    {
        mDBHelper = dbHelper;
        mAccountService = accountService;
        mSharedPrefsManager = sharedPrefsManager;
    }

    /**
     * createOrUpdate inserts a new row or overwrites the row with the same id. setCurrentAccount
     * runs only after the write succeeds, because an SQLException skips it.
     */
    public void save(Account account) throws SQLException
    {
        mDBHelper.getDao(Account.class).createOrUpdate(account);
        mAccountService.setCurrentAccount(account);
    }

    /**
     * Returns null in three cases: no user id is stored, no row matches it (queryForFirst finds
     * nothing), or the query throws. A thrown exception is logged and not rethrown.
     */
    Account getCurrentAccount()
    {
        try
        {
            String currentUserId = mSharedPrefsManager.getCurrentUserId();
            if (currentUserId == null) return null;

            return mDBHelper.getDao(Account.class).queryBuilder().where().eq("id", currentUserId).queryForFirst();
        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
        }
        return null;
    }

    public void clearAccount() throws SQLException
    {
        mDBHelper.getDao(Account.class).delete(getCurrentAccount());
    }
}
