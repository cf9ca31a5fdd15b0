/*
 * Drives the sign-in jobs from a fresh launch against StandInServerRule, reading the app's state
 * through SharedPrefsManager, the screens' fields and the server's record of sent SMS codes. The
 * phone tests walk login, account setup and SMS verification in that order. The social tests set a
 * test user on each SDK's login entry point and expect the setup form prefilled, or no screen
 * started when the user is null. knownCustomer is also used by AccountJobsTest: it signs a
 * customer up and verifies the code through the login screen's own view model, skipping the
 * screens.
 */
package money.app.fastorder.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import money.app.fastorder.AppDriver;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.home.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in jobs, from the first start to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Reads the same preferences the app writes: the current user id and the login-prompt flag.
     */
    private final SharedPrefsManager mPrefs = new SharedPrefsManager(RuntimeEnvironment.getApplication());

    @Test
    public void firstStartWithoutANetworkShowsTheRetryDialogAndARetryRegisters() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The saved network info is put back before the retry, so the retry can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AppDriver.launch();
        AppDriver.waitUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.warning_no_network_title)));
        // No customer is registered while the network is missing.
        assertNull(mPrefs.getCurrentUserId());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.next(LoginActivity_.class);
        assertNotNull("a customer registered for the installation", mPrefs.getCurrentUserId());
    }

    @Test
    public void phoneSignUpWithCountrySearchDetailsAndSmsCodeOpensMainSignedIn() {
        AppDriver.launch();
        LoginActivity login = AppDriver.next(LoginActivity_.class);
        login.findViewById(R.id.container_country_code).performClick();
        CountryChooserActivity chooser = AppDriver.next(CountryChooserActivity_.class);
        // The search text narrows the country list to a single row; choosing it sets the code and
        // the hint's sample number.
        chooser.mEdtSearchCountries.setText("roma");
        RecyclerView countries = chooser.mRVCountries;
        AppDriver.waitUntil("the filtered list", () -> countries.getChildCount() == 1);
        countries.getChildAt(0).performClick();
        AppDriver.returnResult(login, chooser);
        assertEquals("RO", login.mTxtCountryCode.getText().toString());
        assertEquals("(+40) 749 623 933", login.mEdtPhoneNumber.getHint().toString());

        login.mEdtPhoneNumber.setText("722");
        assertFalse("three digits are too few", login.mBtnPhoneLogin.isEnabled());
        login.mEdtPhoneNumber.setText("722000111");
        // The field formats the digits as they are set, with the chosen country's prefix.
        assertEquals("(+40) 722 000 111", login.mEdtPhoneNumber.getText().toString());
        login.mBtnPhoneLogin.performClick();
        AccountSetupActivity setup = AppDriver.next(AccountSetupActivity_.class);
        assertEquals("(+40) 722 000 111", setup.mEdtPhoneNumber.getText().toString());

        setup.mEdtFirstName.setText("Ana");
        setup.mEdtLastName.setText("Pop");
        setup.mCheckBoxTermsConditions.setChecked(true);
        setup.mBtnAccountAction.performClick();
        // The empty email is refused with a toast before any SMS is sent.
        assertEquals(setup.getString(R.string.warning_account_fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertNull("nothing sent", server.lastSmsCode("+40722000111"));

        setup.mEdtEmail.setText("ana@example.com");
        setup.mBtnAccountAction.performClick();
        SmsAuthActivity sms = AppDriver.next(SmsAuthActivity_.class);
        String code = server.lastSmsCode("+40722000111");
        assertNotNull(code);

        sms.findViewById(R.id.btnResendSMS).performClick();
        // The server holds the new code before the app hears back; its message must come before the wrong code's.
        AppDriver.waitUntil("a new code and its message", () -> !code.equals(server.lastSmsCode("+40722000111"))
                && sms.getString(R.string.message_success_resend_sms).equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code sure to differ from the real one: 1111 when the real code is 0000, and 0000
        // otherwise.
        String wrong = server.lastSmsCode("+40722000111").equals("0000") ? "1111" : "0000";
        // Typed key by key so the field's listeners see each digit before the verify button is
        // checked.
        type(sms.mEdtAuthPin, wrong);
        AppDriver.waitUntil("the verify button", sms.mBtnVerifyPin::isEnabled);
        sms.mBtnVerifyPin.performClick();
        AppDriver.waitUntil("the wrong-code error", () ->
                sms.getString(R.string.error_invalid_sms_code).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!sms.isFinishing());

        // The latest code is read again, since the resend replaced the first one.
        type(sms.mEdtAuthPin, server.lastSmsCode("+40722000111"));
        // Runs main-looper work scheduled up to one second ahead, before the verify click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sms.mBtnVerifyPin.performClick();
        AppDriver.next(MainActivity_.class);
        // Verification marks the phone number as verified and keeps the first name given at setup.
        assertTrue(sms.mViewModel.getAccount().isPhoneNumberVerified());
        assertEquals("Ana", sms.mViewModel.getAccount().getFirstName());
    }

    @Test
    public void phoneSignInOfAKnownCustomerOpensTheAccountScreenInLoginMode() throws Exception {
        AppDriver.launch();
        // The customer now exists on the server but is logged out in the app.
        knownCustomer(AppDriver.next(LoginActivity_.class), server).logout();

        AppDriver.launch();
        LoginActivity login = AppDriver.next(LoginActivity_.class);
        // Ten digits with the default country's +1 prefix, as the formatted number below shows.
        login.mEdtPhoneNumber.setText("2025550143");
        login.mBtnPhoneLogin.performClick();
        AccountSetupActivity setup = AppDriver.next(AccountSetupActivity_.class);
        // A known number opens the setup screen in login mode: a check-info title, a welcome by
        // first name, and the sign-up inputs hidden.
        assertEquals(setup.getString(R.string.title_check_info), setup.mTxtToolbarTitle.getText().toString());
        assertEquals("Welcome back, Ana!", setup.mTxtWelcome.getText().toString());
        assertEquals("(+1) 202 555 014 3", setup.mEdtPhoneNumber.getText().toString());
        assertFalse(setup.mContainerSignUpInputs.isShown());

        setup.mBtnAccountAction.performClick();
        AppDriver.next(SmsAuthActivity_.class);
        // The last name, never typed here, comes from the customer's stored account.
        assertEquals("Pop", setup.mViewModel.getAccount().getLastName());
    }

    @Test
    public void facebookAndGoogleSignInLeadToTheAccountSetupPrefilledAndACancelStays() {
        AppDriver.launch();
        LoginActivity login = AppDriver.next(LoginActivity_.class);
        // With no test user set, the Facebook login ends without a user and no screen opens.
        LoginManager.setTestUser(null, null, null, null);
        login.findViewById(R.id.btn_facebook_login).performClick();
        // Lets the main looper run the login's callbacks before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        LoginManager.setTestUser("fb-7", "Ana", "Pop", "ana@example.com");
        login.findViewById(R.id.btn_facebook_login).performClick();
        assertPrefilled(AppDriver.next(AccountSetupActivity_.class), "Ana", "Pop", "ana@example.com");

        GoogleSignIn.setTestUser(null, null, null, null);
        login.findViewById(R.id.btn_google_login).performClick();
        // The sign-in activity's empty result is handed back to login, which neither finishes nor
        // starts a screen.
        AppDriver.returnResult(login, AppDriver.next(GoogleSignInActivity.class));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        GoogleSignIn.setTestUser("g-9", "Ion", "Popa", "ion@example.com");
        login.findViewById(R.id.btn_google_login).performClick();
        AppDriver.returnResult(login, AppDriver.next(GoogleSignInActivity.class));
        // The Google user fills the same three fields as the Facebook one.
        assertPrefilled(AppDriver.next(AccountSetupActivity_.class), "Ion", "Popa", "ion@example.com");
    }

    @Test
    public void theAccountScreenStartedWithoutAnAccountCloses() {
        // Started with no account in its intent, the setup screen finishes during its own setup.
        assertTrue(Robolectric.buildActivity(AccountSetupActivity_.class).setup().get().isFinishing());
    }

    @Test
    public void laterOnTheLoginScreenOpensMainWithoutAnAccount() {
        AppDriver.launch();
        LoginActivity login = AppDriver.next(LoginActivity_.class);
        // Choosing later opens main, finishes login, turns off the login prompt and leaves the
        // account unverified.
        login.mBtnLoginLater.performClick();
        AppDriver.next(MainActivity_.class);
        assertTrue(login.isFinishing());
        assertFalse(mPrefs.shouldPromptLogin());
        assertFalse(login.mViewModel.getAccount().isPhoneNumberVerified());
    }

    @Test
    public void aPhoneNumberTheServerRefusesGivesItsErrorAndStays() {
        AppDriver.launch();
        LoginActivity login = AppDriver.next(LoginActivity_.class);
        // Four digits pass the login screen, but the server refuses the number at sign-up; its
        // error shows as a toast and the button keeps its sign-up label.
        login.mEdtPhoneNumber.setText("2025");
        login.mBtnPhoneLogin.performClick();
        AccountSetupActivity setup = AppDriver.next(AccountSetupActivity_.class);
        setup.mEdtFirstName.setText("Ana");
        setup.mEdtLastName.setText("Pop");
        setup.mEdtEmail.setText("ana@example.com");
        setup.mCheckBoxTermsConditions.setChecked(true);
        setup.mBtnAccountAction.performClick();
        AppDriver.waitUntil("the invalid-number error", () ->
                setup.getString(R.string.error_invalid_phone_number).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(setup.getString(R.string.action_sign_up), setup.mBtnAccountAction.getText().toString());
        assertFalse(setup.isFinishing());
        // No new activity was started, so the sign-up went no further.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void assertPrefilled(AccountSetupActivity setup, String firstName, String lastName, String email) {
        // A prefilled form is still the sign-up form, as its toolbar title shows.
        assertEquals(setup.getString(R.string.action_sign_up), setup.mTxtToolbarTitle.getText().toString());
        assertEquals(firstName, setup.mEdtFirstName.getText().toString());
        assertEquals(lastName, setup.mEdtLastName.getText().toString());
        assertEquals(email, setup.mEdtEmail.getText().toString());
    }

    /**
     * Ana Pop, +12025550143, signed up and verified through the app's own view model, as the sign-up
     * job does it on the screens; returns that view model.
     */
    static AccountSetupViewModel knownCustomer(LoginActivity login, StandInServerRule server) throws Exception {
        // Works on the login screen's own view model, so the returned object is the one the app's
        // screens use afterwards.
        AccountSetupViewModel viewModel = login.mViewModel;
        long now = System.currentTimeMillis();
        // The login sends the customer's details, after which the server holds an SMS code for the
        // number.
        viewModel.login(new Account(null, "Ana", "Pop", "+12025550143", "ana@example.com", null, null, null, false, now, now));
        // verifyPin must accept the server's latest code for the number, or the setup fails here.
        assertTrue(viewModel.verifyPin(server.lastSmsCode("+12025550143")));
        return viewModel;
    }

    /** Types into a field key by key, as its listeners hear a person type. */
    static void type(EditText field, String text) {
        // Cleared first, then appended one character at a time, so each listener call sees one
        // more character, as when a person types; a single setText would give only one call.
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }
}
