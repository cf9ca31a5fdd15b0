/*
 * Shows an SMS code entry screen for the Account passed in the launch intent, and verifies or
 * resends the code through AccountSetupViewModel on a background thread. Entering a full PIN
 * stores it and enables the verify button. Pressing the button, or Go on the keyboard, starts the
 * button's loading animation and runs verifyPin, which posts its outcome back to UI-thread
 * methods. On success the prompt-login flag is cleared. Once the success animation ends, the
 * activity either opens MainActivity with a cleared stack or returns RESULT_OK to its caller,
 * depending on the flag given to startActivity.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.SoftKeyboardHelper;

@EActivity(R.layout.activity_sms_auth)
public class SmsAuthActivity extends BaseActivity {

    /**
     * Intent key for the Serializable Account that onCreate reads back.
     */
    private static final String EXTRA_ACCOUNT = "extraAccount";

    @ViewById(R.id.toolbar)
    Toolbar mToolbar;

    @ViewById(R.id.txtToolbarTitle)
    TextView mTxtToolbarTitle;

    @ViewById(R.id.edtAuthPin)
    PinEntryEditText mEdtAuthPin;
    @ViewById(R.id.btnVerifyPin)
    ButtonCircularLoading mBtnVerifyPin;
    @ViewById(R.id.txtInstructions)
    TextView mTxtInstructions;

    private Account mAccount;
    /**
     * Set only by the pin-entered listener; verifyPin receives whatever value this holds when the
     * verify button is pressed.
     */
    private String mAuthPin;

    /**
     * Chosen by the caller of startActivity; it decides both how the activity was launched and
     * what happens after a successful verification.
     */
    private boolean mShouldNavigateBack;

    @Inject
    SharedPrefsManager mSharedPrefsManager;

    @Inject
    AccountSetupViewModel mViewModel;

    /**
     * When shouldNavigateBack is true the activity is started for result with request code 1276,
     * so the caller receives RESULT_OK after verification; otherwise it is started plainly and
     * later replaces the whole stack with MainActivity.
     */
    public static void startActivity(Activity activity, Account account, boolean shouldNavigateBack) {
        Intent startIntent = new Intent(activity, SmsAuthActivity_.class);
        startIntent.putExtra(EXTRA_ACCOUNT, account);
        startIntent.putExtra("ShouldNavigateBack", shouldNavigateBack);

        if (!shouldNavigateBack) {
            activity.startActivity(startIntent);
        } else {
            activity.startActivityForResult(startIntent, LoginActivity.RC_LOGIN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mViewModel and mSharedPrefsManager are set
        // before any generated view setup can touch them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);

        mAccount = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);
        mShouldNavigateBack = getIntent().getBooleanExtra("ShouldNavigateBack", false);
    }

    @AfterViews
    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        mTxtToolbarTitle.setText(R.string.title_phone_validation);

        // mAccount is dereferenced here, so the launch intent must always carry the account extra.
        mTxtInstructions.setText(String.format(getString(R.string.message_enter_validation_code), mAccount.getPhoneNumber()));

        mEdtAuthPin.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                mAuthPin = str.toString();
                // The button is made fully opaque and enabled together, so it only looks and acts
                // usable once a complete PIN has been stored.
                mBtnVerifyPin.setAlpha(1);
                mBtnVerifyPin.setEnabled(true);
            }
        });

        mEdtAuthPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    SoftKeyboardHelper.hideKeyboard(SmsAuthActivity.this);

                    // Go only submits when exactly four characters are present; with fewer, the
                    // keyboard still closes and the action is still consumed by returning true.
                    if (mEdtAuthPin.getText().length() == 4) {
                        mBtnVerifyPin.callOnClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because mBtnVerifyPin is only assigned once views are bound.
        if (mBtnVerifyPin != null) mBtnVerifyPin.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Click(R.id.btnResendSMS)
    public void onButtonResendSmsPressed() {
        resendSms();
    }

    @Click(R.id.btnVerifyPin)
    public void onButtonVerifyPinPressed() {
        // On failure this animation is stopped again by dismissLoadingState; on success
        // displaySuccess replaces it.
        mBtnVerifyPin.startAnimation();

        verifyPin(mAuthPin);
    }

    @Background
    public void verifyPin(String authPin) {
        try {
            // A false result means the code was rejected and shows the invalid-code message; any
            // thrown exception is logged and shows the generic error instead.
            if (mViewModel.verifyPin(authPin)) {
                // The flag is cleared only after a successful verification, never on a rejection
                // or an exception.
                mSharedPrefsManager.setShouldPromptLogin(false);
                displayValidationSuccess();
            } else {
                displayErrorValidating(false);
            }
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorValidating(true);
        }
    }

    @Background
    public void resendSms() {
        try {
            mViewModel.resendSms();
            // The success toast appears only if resendSms returned without throwing.
            displaySmsResent(true);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displaySmsResent(false);
        }
    }

    @UiThread
    public void displayErrorValidating(boolean genericError) {
        dismissLoadingState();

        if (!genericError) {
            Toasty.error(this, getString(R.string.error_invalid_sms_code)).show();
        } else {
            Toasty.error(this, getString(R.string.error_generic)).show();
        }
    }

    @UiThread
    public void displaySmsResent(boolean success) {
        if (success) {
            Toasty.success(this, getString(R.string.message_success_resend_sms)).show();
        } else {
            Toasty.error(this, getString(R.string.error_generic)).show();
        }
    }

    @UiThread
    public void dismissLoadingState() {
        mBtnVerifyPin.stopAnimation();
    }

    @UiThread
    public void displayValidationSuccess() {
        mBtnVerifyPin.displaySuccess(new ButtonCircularLoading.LoadingListener() {
            @Override
            public void onSuccessAnimationEnd() {
                // This runs after the success animation ends, so navigation waits for the
                // animation; finish() follows in both branches.
                if (!mShouldNavigateBack) {
                    MainActivity.startActivityClearStack(SmsAuthActivity.this);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }
}
