/*
 * Login screen offering Facebook, Google and phone-number sign-in, plus an optional skip. Each
 * route ends in a background lookup on the view model: a null account means sign-up, otherwise
 * login, and either way AccountSetupActivity is opened. Errors are logged and shown as a toast on
 * the UI thread. The country code chosen at start or in CountryChooserActivity sets the phone
 * input mask, which keeps mPlainPhoneNumber current and turns the phone button on or off.
 * onActivityResult routes the results of the country chooser, Google sign-in and the RC_LOGIN
 * setup flow, and passes any other request to the Facebook callback manager.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.bll.countryCode.CountryCodeProvider;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.SVGLoader;
import money.app.fastorder.ui.utils.SoftKeyboardHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    /**
     * Request code used when a caller waits for login; a result arriving here with this code and
     * RESULT_OK is passed back to the caller.
     */
    public static final int RC_LOGIN = 1276;
    public static final String EXTRA_SHOULD_NAVIGATE_BACK = "ShouldNavigateBack";

    /**
     * Read with a default of true, so the skip button is shown unless the caller passes false.
     */
    private static final String EXTRA_ALLOW_SKIP = "AllowSkip";
    /**
     * Matched in onActivityResult to pick the Google sign-in result.
     */
    public final int RC_GOOGLE_SIGN_IN = 1265;
    @Inject
    AccountSetupViewModel mViewModel;
    @ViewById(R.id.btn_phone_login)
    ButtonCircularLoading mBtnPhoneLogin;
    @ViewById(R.id.txt_country_code)
    TextView mTxtCountryCode;
    @ViewById(R.id.container_country_code)
    ViewGroup mContainerCountryCode;
    @ViewById(R.id.container_placeholder_country_code)
    ViewGroup mContainerPlaceholderCountryCode;
    @ViewById(R.id.img_country_flag)
    ImageView mImgCountryFlag;
    @ViewById(R.id.edt_phone_number)
    EditText mEdtPhoneNumber;
    @ViewById(R.id.btn_later)
    View mBtnLoginLater;
    private CallbackManager mFacebookCallbackManager;
    private CountryCode mCountryCode;
    private GoogleSignInClient mGoogleSignInClient;
    @Inject
    SharedPrefsManager mSharedPrefsManager;
    private MaskedTextChangedListener mPhoneMaskTextChangedListener;
    /**
     * Digits taken from the mask, without the country code; null until the mask first reports a
     * change.
     */
    private String mPlainPhoneNumber;
    /**
     * Read once in onCreate and passed on to AccountSetupActivity on every login or sign-up route.
     */
    private boolean mShouldNavigateBack;

    /**
     * Controls showing the skip button and calls back to the caller activity with RESULT_OK in case the
     * user logged in.
     */
    public static void startActivity(Activity activity, boolean allowSkip, boolean shouldNavigateBack) {
        Intent intent = new Intent(activity, LoginActivity_.class);
        intent.putExtra(EXTRA_ALLOW_SKIP, allowSkip);
        intent.putExtra(EXTRA_SHOULD_NAVIGATE_BACK, shouldNavigateBack);
        // Only when the caller wants to get the result is the screen started for a result, under
        // RC_LOGIN.
        if (!shouldNavigateBack)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, RC_LOGIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mViewModel and mSharedPrefsManager are set
        // before the rest of creation runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mShouldNavigateBack = getIntent().getBooleanExtra(EXTRA_SHOULD_NAVIGATE_BACK, false);
    }

    @AfterViews
    public void setupViews() {
        // If no country matches the locale, the placeholder is shown and mCountryCode stays unset.
        displayCountryCode(CountryCodeProvider.getLocaleCountryCode(this));

        if (!getIntent().getBooleanExtra(EXTRA_ALLOW_SKIP, true)) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            mBtnLoginLater.setVisibility(View.INVISIBLE);
        }
        mEdtPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    SoftKeyboardHelper.hideKeyboard(LoginActivity.this);
                    // Uses the same more-than-three-digits rule as the mask listener, so the Go
                    // key submits only when the button would be enabled; the action is consumed
                    // either way.
                    if (mPlainPhoneNumber != null && mPlainPhoneNumber.length() > 3)
                        mBtnPhoneLogin.callOnClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The button may never have been bound if the activity ends before its views exist.
        if (mBtnPhoneLogin != null)
            mBtnPhoneLogin.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code not handled below is given to mFacebookCallbackManager, which exists
        // only after the Facebook button was pressed.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CountryChooserActivity.CHOOSE_COUNTRY_REQUEST) {
            // A null result, such as when the chooser is left without a pick, keeps the current
            // country.
            if (data != null) {
                CountryCode countryCode = (CountryCode) data.getSerializableExtra("chosenCountry");
                displayCountryCode(countryCode);
            }
        } else if (requestCode == RC_GOOGLE_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, and the error
                // path below handles both.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogle(account);
            } catch (ApiException e) {
                displayLoginError();
                FOCrashlytics.logException(e);
                return;
            }
        } else if (requestCode == RC_LOGIN) { // Signup done
            // Only a successful setup is passed back; on any other result code this screen stays
            // open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Click({R.id.btn_facebook_login})
    public void onFacebookLoginPressed() {
        // The manager and its callback are created once, so pressing again does not register a
        // second callback.
        if (mFacebookCallbackManager == null) {
            mFacebookCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    loginWithFacebook(loginResult.getAccessToken());
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                    displayLoginError();
                    FOCrashlytics.logException(e);

                    // Clears a saved Facebook session after an error, so the next attempt starts
                    // fresh.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        // Clear the saved Facebook session
                        LoginManager.getInstance().logOut();
                    }
                }
            });
        }

        // Asks Facebook for the public profile and email permissions; the result comes back
        // through onActivityResult into the callback above.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Click({R.id.btn_google_login})
    public void onGoogleLoginPressed() {
        // Built once and reused, asking for the default sign-in plus the email address.
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }

    @Click({R.id.btn_phone_login})
    public void onButtonPhoneLoginPressed() {
        // The spinner runs until dismissLoadingLogin or the success animation stops it.
        mBtnPhoneLogin.startAnimation();
        // The full number is the phone code followed by the extracted digits; for example, code
        // "+44" and digits 749623933 give "+44749623933".
        loginWithPhoneNumber(mCountryCode.getPhoneCode() + mPlainPhoneNumber);
    }

    @Click(R.id.container_country_code)
    public void onCountryCodeContainerPressed() {
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click(R.id.container_placeholder_country_code)
    public void onCountryCodePlaceholderContainerPressed() {
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click(R.id.btn_later)
    public void onBtnSkipLoginPressed() {
        // Saves that login should not be prompted for again, opens the main screen and closes this
        // one.
        mSharedPrefsManager.setShouldPromptLogin(false);
        MainActivity.startActivity(this);
        finish();
    }

    @Background
    public void loginWithFacebook(AccessToken token) {
        try {
            Account account = mViewModel.requestAccountInfo(token);
            if (account == null) {
                account = mViewModel.getFacebookAccount(token);
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.SIGN_UP, account, mCountryCode, mShouldNavigateBack);
            } else {
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.LOGIN, account, mCountryCode, mShouldNavigateBack);
            }
            // Reached only if the lookup and navigation did not throw; the error path stops the
            // spinner through displayLoginError instead.
            dismissLoadingLogin();
        } catch (Exception e) {
            // Any failure in lookup or navigation is logged and shown as the generic error toast.
            FOCrashlytics.logException(e);
            displayLoginError();
        }
    }

    @Background
    public void loginWithGoogle(GoogleSignInAccount googleAccount) {
        try {
            Account account = mViewModel.requestAccountInfo(googleAccount);
            if (account == null) {
                account = mViewModel.getGoogleAccount(googleAccount);
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.SIGN_UP, account, mCountryCode, mShouldNavigateBack);
            } else {
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.LOGIN, account, mCountryCode, mShouldNavigateBack);
            }
            dismissLoadingLogin();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        }
    }

    @Background
    public void loginWithPhoneNumber(String phone) {
        try {
            Account account = mViewModel.requestAccountInfo(phone);
            if (account == null) {
                // A new account carries only the phone number, a false flag and the current time
                // in both timestamp fields.
                account = new Account(null, null, null, phone, null, null, null, null,
                        false, System.currentTimeMillis(), System.currentTimeMillis());
                // Unlike the social routes, the phone route goes through onLoginSuccess, so the
                // success animation plays before setup opens.
                onLoginSuccess(account, AccountSetupActivity.ActionIntent.SIGN_UP);
            } else
                onLoginSuccess(account, AccountSetupActivity.ActionIntent.LOGIN);
            dismissLoadingLogin();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        }
    }

    @UiThread
    public void displayLoginError() {
        // Stops the spinner first, so the button is usable again when the error toast shows.
        dismissLoadingLogin();
        Toasty.error(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
    }

    @UiThread
    public void dismissLoadingLogin() {
        mBtnPhoneLogin.stopAnimation();
    }

    @UiThread
    public void onLoginSuccess(final Account account, final AccountSetupActivity.ActionIntent actionIntent) {
        // Keeps the activity reference, because inside the anonymous listener this refers to the
        // listener.
        final LoginActivity that = this;
        mBtnPhoneLogin.displaySuccess(new ButtonCircularLoading.LoadingListener() {
            @Override
            public void onSuccessAnimationEnd() {
                // Setup opens only after the success animation ends, and then the button is reset.
                AccountSetupActivity.startActivity(that, actionIntent, account, mCountryCode, mShouldNavigateBack);
                mBtnPhoneLogin.stopAnimation();

            }
        });
    }

    public void displayCountryCode(CountryCode countryCode) {
        // With no country the placeholder is shown, and a previously chosen mCountryCode is kept.
        if (countryCode == null) {
            mContainerCountryCode.setVisibility(View.GONE);
            mContainerPlaceholderCountryCode.setVisibility(View.VISIBLE);
        } else {
            mContainerCountryCode.setVisibility(View.VISIBLE);
            mContainerPlaceholderCountryCode.setVisibility(View.GONE);

            mCountryCode = countryCode;
            mTxtCountryCode.setText(mCountryCode.getShortCode());

            SVGLoader.with(this)
                    .load(mCountryCode.getFlagFileName(), mImgCountryFlag);

            if (mPhoneMaskTextChangedListener != null) {
                // The old mask is removed so that only one mask formats the field after the
                // country changes.
                mEdtPhoneNumber.removeTextChangedListener(mPhoneMaskTextChangedListener);
            }

            // The mask shows the phone code in brackets followed by four groups of three digits;
            // the extracted value keeps only the digits, so "(44) 749 623 933" gives 749623933.
            mPhoneMaskTextChangedListener =
                    new MaskedTextChangedListener(
                            String.format("(%s) [000] [000] [000] [000]", mCountryCode.getPhoneCode()),
                            false,
                            mEdtPhoneNumber,
                            null,
                            new MaskedTextChangedListener.ValueListener() {
                                @Override
                                public void onTextChanged(boolean maskFilled, final String extractedValue, String formattedValue) {
                                    // More than three digits turns the button on; for example, 4
                                    // digits enable it, while 3 keep it disabled at 0.2 alpha.
                                    if (extractedValue.length() > 3) {
                                        mBtnPhoneLogin.setAlpha(1f);
                                        mBtnPhoneLogin.setEnabled(true);
                                    } else {
                                        mBtnPhoneLogin.setAlpha(0.2f);
                                        mBtnPhoneLogin.setEnabled(false);
                                    }
                                    mPlainPhoneNumber = extractedValue;
                                }
                            });
            // The new mask is attached before the field is cleared, so digits typed under the old
            // country are not reformatted and the mask hears the empty field: no stale number
            // stays, and the button turns off.
            mEdtPhoneNumber.addTextChangedListener(mPhoneMaskTextChangedListener);
            mEdtPhoneNumber.setText("");
            // The mask listener also handles focus changes on the field, as the input mask library
            // allows.
            mEdtPhoneNumber.setOnFocusChangeListener(mPhoneMaskTextChangedListener);
            // The hint shows a sample number with the current country's code in the same layout as
            // the mask.
            mEdtPhoneNumber.setHint(String.format("(%s) 749 623 933", mCountryCode.getPhoneCode()));
        }
    }

}
