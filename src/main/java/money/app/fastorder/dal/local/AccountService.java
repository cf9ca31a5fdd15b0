package money.app.fastorder.dal.local;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Account;

/**
 * Holds the signed-in Account for the whole app. Its id is kept in shared preferences, so after a
 * restart the account is read back from the database on first use.
 */
@Singleton
public class AccountService
{

    private Context mContext;
    private SharedPrefsManager mSharedPrefsManager;
    private Account mCurrentAccount;

    @Inject
    public AccountService(Context context, SharedPrefsManager sharedPrefsManager)
    {
        mContext = context;
        mSharedPrefsManager = sharedPrefsManager;
    }

    /**
     * Null when no account is stored, e.g. before the first start registered one or after logout.
     */
    public synchronized Account getCurrentAccount()
    {
        if (mCurrentAccount == null && mSharedPrefsManager.getCurrentUserId() != null)
        {
            FastOrderSqlHelper dbHelper = new FastOrderSqlHelper(mContext);
            mCurrentAccount = new AccountRepository(dbHelper, this, mSharedPrefsManager).getCurrentAccount();
            dbHelper.close();
        }
        return mCurrentAccount;
    }

    public synchronized void setCurrentAccount(Account account)
    {
        mCurrentAccount = account;
        mSharedPrefsManager.setCurrentUserId(account != null ? account.getId() : null);
    }
}
