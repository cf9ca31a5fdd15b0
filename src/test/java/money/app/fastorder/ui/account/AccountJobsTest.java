/*
 * Drives the jobs of a signed-in customer through the real screens against StandInServerRule. Most
 * tests start from signedIn, which signs a customer up through SignInJobsTest.knownCustomer, keeps
 * that AccountSetupViewModel in mViewModel and waits for the home fragment. The tests then read
 * stored accounts and addresses back through that view model. openAccount clicks the account
 * button and returns whatever fragment then fills the main container. The TLS test routes the
 * app's plain HTTP through InterceptingNetwork by making it the process-wide default
 * ProxySelector, restored in a finally block.
 */
package money.app.fastorder.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

import money.app.fastorder.AppDriver;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.data.exceptions.domain.InvalidCustomerException;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.UnsecuredNetworkActivity_;
import money.app.fastorder.ui.home.FragmentHome;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.landing.LandingActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs of a signed-in customer: the account screen, an invalid customer, an unsecured network. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Set by signedIn or by the test itself and null until then; holds the view model whose
     * account the screens update.
     */
    private AccountSetupViewModel mViewModel;

    @Test
    public void theAccountScreenShowsTheProfileAndAddsEditsAndDeletesAnAddressEditsTheProfileThenLogsOut() throws Exception {
        MainActivity main = signedIn();
        FragmentAccount account = openAccount(main);
        assertEquals("+12025550143", account.mTxtPhoneNumber.getText().toString());
        assertEquals("ana@example.com", account.mTxtEmail.getText().toString());
        // isShown waits out the load; the list is empty for a new customer.
        AppDriver.waitUntil("no saved addresses", () -> account.mLstAddresses.isShown());
        assertEquals(0, account.mLstAddresses.getChildCount());

        main.findViewById(R.id.btn_new_address).performClick();
        DeliveryAddressSetupActivity setup = AppDriver.next(DeliveryAddressSetupActivity_.class);
        // The place search opens on top of the address setup; its content's first child is a form
        // with two text fields (a place name, then the "latitude, longitude" text) and a button at
        // index two.
        Activity search = AppDriver.next(AutocompleteActivity.class);
        ViewGroup form = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Strada Lipscani 10");
        ((EditText) form.getChildAt(1)).setText("44.4311, 26.1003");
        form.getChildAt(2).performClick();
        // Hands the search's result back to the setup screen, which fills address line one from
        // it.
        AppDriver.returnResult(setup, search);
        assertEquals("Strada Lipscani 10", setup.mEdtAddressLineOne.getText().toString());
        setup.mBtnSaveAddress.performClick();
        // With line two still empty, the save is refused with the fill-all-fields toast and the
        // screen stays open.
        assertEquals(setup.getString(R.string.warning_account_fill_all_fields), ShadowToast.getTextOfLatestToast());
        setup.mEdtAddressLineTwo.setText("Ap. 3");
        setup.mBtnSaveAddress.performClick();
        // A finishing screen marks the save as done; the stored address then carries the typed
        // coordinates to within 1e-9.
        AppDriver.waitUntil("the address saved", setup::isFinishing);
        Address saved = account.mAccountManager.getCustomerAddresses(mViewModel.getAccount()).get(0);
        assertEquals(44.4311, saved.getLatitude(), 1e-9);
        assertEquals(26.1003, saved.getLongitude(), 1e-9);

        // The account screen is opened anew, and its list is waited on until the saved address
        // appears.
        FragmentAccount listed = openAccount(main);
        AppDriver.waitUntil("the address listed", () -> listed.mLstAddresses.getChildCount() == 1);
        assertEquals("Ap. 3", ((TextView) listed.mLstAddresses.findViewById(R.id.txt_address_line_two)).getText().toString());
        // Tapping a saved address opens the same setup screen in edit mode, shown by its toolbar
        // title.
        listed.mLstAddresses.getChildAt(0).performClick();
        DeliveryAddressSetupActivity edit = AppDriver.next(DeliveryAddressSetupActivity_.class);
        assertEquals(edit.getString(R.string.title_activity_edit_address), edit.mTxtToolbarTitle.getText().toString());
        edit.mEdtAddressLineTwo.setText("Ap. 4");
        edit.mBtnSaveAddress.performClick();
        AppDriver.waitUntil("the address edited", edit::isFinishing);
        // The edit changed the address in place: still one stored, with the new second line.
        List<Address> addresses = account.mAccountManager.getCustomerAddresses(mViewModel.getAccount());
        assertEquals(1, addresses.size());
        assertEquals("Ap. 4", addresses.get(0).getAddressLineTwo());

        FragmentAccount edited = openAccount(main);
        AppDriver.waitUntil("the edited address", () -> edited.mLstAddresses.getChildCount() == 1);
        edited.mLstAddresses.getChildAt(0).performClick();
        DeliveryAddressSetupActivity delete = AppDriver.next(DeliveryAddressSetupActivity_.class);
        // Deleting goes through the options menu; clickMenuItem returns whether the activity
        // handled the item.
        assertTrue(shadowOf(delete).clickMenuItem(R.id.delete));
        AppDriver.waitUntil("the address deleted", delete::isFinishing);
        assertTrue(account.mAccountManager.getCustomerAddresses(mViewModel.getAccount()).isEmpty());

        main.findViewById(R.id.btn_edit_account).performClick();
        AccountSetupActivity profile = AppDriver.next(AccountSetupActivity_.class);
        assertEquals(profile.getString(R.string.title_edit_account), profile.mTxtToolbarTitle.getText().toString());
        assertEquals("Ana", profile.mEdtFirstName.getText().toString());
        // The edit form shows the number formatted, while the account screen shows it compact.
        assertEquals("(+1) 202 555 014 3", profile.mEdtPhoneNumber.getText().toString());
        profile.mEdtFirstName.setText("Anna");
        profile.mEdtEmail.setText("anna@example.com");
        profile.mBtnAccountAction.performClick();
        AppDriver.waitUntil("the profile saved", profile::isFinishing);
        // syncAccountInfo reads back the saved profile with the new email.
        assertEquals("anna@example.com", mViewModel.syncAccountInfo().getEmail());
        main.findViewById(R.id.btn_main_account).performClick();
        // Reopening the account shows the new first name with the old last name.
        AppDriver.waitUntil("the new profile", () -> AppDriver.visibleTexts(main).containsAll(Arrays.asList("Anna Pop", "+12025550143", "anna@example.com")));

        String customerId = mViewModel.getAccount().getId();
        main.findViewById(R.id.btn_logout).performClick();
        AppDriver.next(LandingActivity_.class);
        AppDriver.next(LoginActivity_.class);
        // Logging out goes through landing to login and leaves the view model with an account of
        // another id.
        assertNotEquals(customerId, mViewModel.getAccount().getId());
    }

    @Test
    public void anInvalidCustomerAnswerLogsOutAndRestartsAtTheLandingScreen() throws Exception {
        MainActivity main = signedIn();
        // The server forgets the signed-in customer while the app still holds its account, so the
        // account screen's next call gets the invalid-customer answer.
        server.reset();
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().getRecordedExceptions();
        main.findViewById(R.id.btn_main_account).performClick();
        AppDriver.next(LandingActivity_.class);
        AppDriver.next(LoginActivity_.class);
        // Being logged out shows as an unverified phone number on the view model's account.
        assertFalse("logged out", mViewModel.getAccount().isPhoneNumberVerified());
        // Besides the logout, an InvalidCustomerException must reach the crash reporter.
        assertTrue(FirebaseCrashlytics.getInstance().getRecordedExceptions().stream()
                .skip(recorded.size()).anyMatch(InvalidCustomerException.class::isInstance));
    }

    @Test
    public void anSslHandshakeFailureOnAServerCallOpensTheUnsecuredNetworkScreen() throws Exception {
        // The default ProxySelector is process-wide; the saved one is put back in finally so later
        // tests connect directly.
        ProxySelector direct = ProxySelector.getDefault();
        try (InterceptingNetwork network = new InterceptingNetwork()) {
            ProxySelector.setDefault(network);
            AppDriver.launch();
            LoginActivity login = AppDriver.next(LoginActivity_.class);
            // Switched on only once the login screen shows, so the launch's own calls reach the
            // server directly.
            network.on = true;
            login.mEdtPhoneNumber.setText("2025550143");
            login.mBtnPhoneLogin.performClick();
            // The login call is redirected to https on the failing TLS socket, and the handshake
            // failure opens the unsecured-network screen.
            Activity unsecured = AppDriver.next(UnsecuredNetworkActivity_.class);
            assertTrue(AppDriver.visibleTexts(unsecured).contains(unsecured.getString(R.string.title_unsecured_network)));
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void aSignedInStartWhoseCustomerTheServerNoLongerKnowsLogsOutAndRestarts() throws Exception {
        AppDriver.launch();
        LoginActivity login = AppDriver.next(LoginActivity_.class);
        mViewModel = SignInJobsTest.knownCustomer(login, server);
        // Without the login prompt, the next launch goes to main rather than to login.
        login.mSharedPrefsManager.setShouldPromptLogin(false);
        server.reset();
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().getRecordedExceptions();

        // This relaunch uses the stored but forgotten customer: main opens, then the start's sync
        // sends it back to landing and login.
        AppDriver.launch();
        AppDriver.next(MainActivity_.class);
        AppDriver.next(LandingActivity_.class);
        AppDriver.next(LoginActivity_.class);
        assertFalse("logged out", mViewModel.getAccount().isPhoneNumberVerified());
        assertTrue("the start's sync found no account; no call was refused", FirebaseCrashlytics.getInstance()
                .getRecordedExceptions().stream().skip(recorded.size()).noneMatch(InvalidCustomerException.class::isInstance));
    }

    @Test
    public void addressesThatFailToLoadShowTheWarningAndARetryLoadsThem() throws Exception {
        MainActivity main = signedIn();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the address load fails and shows the warning; the saved network
        // info is restored before the retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentAccount account = openAccount(main);
        AppDriver.waitUntil("the warning", () -> AppDriver.visibleTexts(main).contains(main.getString(R.string.error_loading_addresses)));
        assertFalse(account.mLoadingSpinner.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(R.id.btn_warning_action).performClick();
        AppDriver.waitUntil("the addresses", () -> account.mLstAddresses.isShown());
        assertFalse(AppDriver.visibleTexts(main).contains(main.getString(R.string.error_loading_addresses)));
        // After a successful retry, neither the warning text nor the error container stays
        // visible.
        assertFalse(account.mContainerErrorView.isShown());
    }

    /** Ana Pop, signed up and verified, on the main screen. */
    private MainActivity signedIn() throws Exception {
        AppDriver.launch();
        LoginActivity login = AppDriver.next(LoginActivity_.class);
        mViewModel = SignInJobsTest.knownCustomer(login, server);
        login.mBtnLoginLater.performClick();
        MainActivity main = AppDriver.next(MainActivity_.class);
        // The home screen is chosen in the background; a screen opened before it shows would be replaced.
        AppDriver.waitUntil("the home screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.container_main_screen) instanceof FragmentHome);
        return main;
    }

    private static FragmentAccount openAccount(MainActivity main) {
        main.findViewById(R.id.btn_main_account).performClick();
        // The account screen is known to be up once the customer's full name shows.
        AppDriver.waitUntil("the account screen", () -> AppDriver.visibleTexts(main).contains("Ana Pop"));
        // After the wait, this is the account fragment the click opened.
        return (FragmentAccount) main.getSupportFragmentManager().findFragmentById(R.id.container_main_screen);
    }

    /**
     * A network that intercepts the app's traffic, as a captive portal does: once on, it answers each
     * plain request with a redirect to https on itself, and there fails every TLS handshake.
     */
    private static final class InterceptingNetwork extends ProxySelector implements AutoCloseable {
        /**
         * Both sockets listen on loopback at a free port chosen by the system, with a backlog of
         * 50.
         */
        private final ServerSocket mPortal = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        private final ServerSocket mTls = SSLServerSocketFactory.getDefault().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Written on the test thread and read in select on the client's threads, hence volatile.
         */
        volatile boolean on;

        InterceptingNetwork() throws IOException {
            // Each accept loop runs on its own thread until close shuts its socket.
            new Thread(this::redirect).start();
            new Thread(this::failHandshakes).start();
        }

        @Override
        public List<Proxy> select(URI uri) {
            // Only plain http goes to the portal, and only while on; https, including the redirect
            // to mTls, goes direct.
            return Collections.singletonList(on && uri.getScheme().equals("http")
                    ? new Proxy(Proxy.Type.HTTP, mPortal.getLocalSocketAddress()) : Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }

        private void redirect() {
            while (!mPortal.isClosed()) {
                try (Socket client = mPortal.accept()) {
                    InputStream in = client.getInputStream();
                    StringBuilder head = new StringBuilder();
                    while (!head.toString().endsWith("\r\n\r\n")) head.append((char) in.read());
                    String path = URI.create(head.toString().split(" ")[1]).getPath();
                    // Pulls the Content-Length value; without that header, replaceAll returns the
                    // whole head, which fails the digits check below and counts as zero.
                    String length = head.toString().replaceAll("(?is).*content-length: *(\\d+).*", "$1");
                    // Drains the body before answering.
                    in.readNBytes(length.matches("\\d+") ? Integer.parseInt(length) : 0);
                    // A 307 makes the client repeat the same method and body at the https address,
                    // keeping the path.
                    client.getOutputStream().write(("HTTP/1.1 307 Temporary Redirect\r\nLocation: https://127.0.0.1:"
                            + mTls.getLocalPort() + path + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    // closed
                }
            }
        }

        private void failHandshakes() {
            while (!mTls.isClosed()) {
                try (SSLSocket client = (SSLSocket) mTls.accept()) {
                    // The socket closes with the try block whatever the handshake does, and the
                    // loop then waits for the next client.
                    client.startHandshake();
                } catch (IOException e) {
                    // no certificate to offer: each handshake fails
                }
            }
        }

        @Override
        public void close() throws IOException {
            // Closing makes a pending accept throw; the loops then see their socket closed and
            // end.
            mPortal.close();
            mTls.close();
        }
    }
}
