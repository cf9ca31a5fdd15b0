/*
 * Checks that the signed-in account outlives a restart and is gone after logout. An
 * AccountRepository saves the account and a newly built AccountService finds it. After the logout
 * steps, both the live service and a new one give null.
 */
package money.app.fastorder.dal.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void givesBackTheSignedInAccountAfterARestartAndNoneAfterLogout() throws Exception {
        AccountService accountService = startedService();
        AccountRepository accountRepository = new AccountRepository(new FastOrderSqlHelper(mContext), accountService,
                new SharedPrefsManager(mContext));
        accountRepository.save(new Account("c1", "Ana", "Pop", "+40722000111", null, null, null, null, true, 0, 0));

        // A second AccountService over the same Context must find the saved account, as a
        // restarted app would.
        Account restored = startedService().getCurrentAccount();
        assertEquals("c1", restored.getId());
        assertEquals("+40722000111", restored.getPhoneNumber());

        // Logout, as AccountManager does it.
        accountRepository.clearAccount();
        // The live service is cleared on its own; the next two asserts check it and a newly built
        // one.
        accountService.setCurrentAccount(null);
        assertNull(accountService.getCurrentAccount());
        assertNull(startedService().getCurrentAccount());
    }

    private AccountService startedService() {
        return new AccountService(mContext, new SharedPrefsManager(mContext));
    }
}
