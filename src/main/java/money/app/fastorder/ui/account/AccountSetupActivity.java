/*
 * Screen that collects or confirms a user's name, email and phone number for sign-up, login or
 * account editing, with the mode chosen by the ActionIntent extra. startActivity packs the
 * Account, mode, country code and navigate-back flag into extras; onCreate reads them after
 * injection, and the @AfterViews step lays out the form for the mode. The chosen country code
 * drives a phone mask whose listener keeps mPlainPhoneNumber in step with the typed digits.
 * Pressing the action button validates the input, builds a new Account and hands it to the
 * injected view model on a background thread. @UiThread methods then show an error toast or a
 * success animation that leads to SmsAuthActivity or closes the screen.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.bll.countryCode.CountryCodeProvider;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.SVGLoader;

@EActivity
public class AccountSetupActivity extends BaseActivity {

    /**
     * The mode picks which inputs are shown, what is checked on submit, and whether the view model
     * logs in or updates the account.
     */
    public enum ActionIntent {
        SIGN_UP,
        LOGIN,
        EDIT
    }

    /**
     * Extra keys shared by startActivity, onCreate and setupViews. The navigate-back flag uses the
     * literal "ShouldNavigateBack" key rather than a constant, so the writer and reader must be
     * changed together.
     */
    private static final String EXTRA_ACCOUNT = "extraAccount";
    private static final String EXTRA_INTENT = "extraIntent";
    private static final String EXTRA_COUNTRY_CODE = "extraCountryCode";

    @Inject
    IFlavourConfig mFlavourConfig;

    @Inject
    AccountSetupViewModel mViewModel;

    @ViewById
    EditText mEdtFirstName, mEdtLastName, mEdtPhoneNumber, mEdtEmail;
    @ViewById
    TextView mTxtTermsConditions, mTxtToolbarTitle, mTxtCountryCode, mTxtWelcome;
    @ViewById
    AppCompatCheckBox mCheckBoxTermsConditions;
    @ViewById
    ViewGroup mContainerSignUpInputs, mContainerLoginWelcome, mContainerPlaceholderCountryCode, mContainerCountryCode, mContainerTermsConditions;
    @ViewById
    Toolbar mToolbar;
    @ViewById
    ButtonCircularLoading mBtnAccountAction;
    @ViewById
    ImageView mImgCountryFlag, mImgAvatar;

    private ActionIntent mActionIntent;
    private Account mAccount;
    private CountryCode mCountryCode;
    /**
     * The phone mask is rebuilt by displayCountryCode for each country, and the old one is removed
     * first so only one mask formats the field.
     */
    private MaskedTextChangedListener mPhoneMaskTextChangedListener, mChileanRUTMaskTextChangedListener;

    /**
     * Passed on to SmsAuthActivity after login. It is true when the caller started this screen for
     * a result.
     */
    private boolean mShouldNavigateBack;

    /**
     * Digits extracted by the phone mask, without the country prefix. It stays null until the mask
     * reports a change and is appended to the phone code when an Account is built.
     */
    private String mPlainPhoneNumber;

    /**
     * With shouldNavigateBack set, the caller waits for a result on request code 1276; otherwise
     * the screen is started plainly. The country code extra is always put, even when null.
     */
    public static void startActivity(Activity activity, ActionIntent intent, Account account, CountryCode countryCode ,boolean shouldNavigateBack) {
        Intent accountSetup = new Intent(activity, AccountSetupActivity_.class);
        accountSetup.putExtra(EXTRA_ACCOUNT, account);
        accountSetup.putExtra(EXTRA_INTENT, intent);
        accountSetup.putExtra(EXTRA_COUNTRY_CODE,countryCode);
        accountSetup.putExtra("ShouldNavigateBack", shouldNavigateBack);
        if (!shouldNavigateBack) {
            activity.startActivity(accountSetup);
        } else {
            activity.startActivityForResult(accountSetup, LoginActivity.RC_LOGIN);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mViewModel and mFlavourConfig are set
        // before any base-class setup that may use them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mAccount = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);
        mActionIntent = (ActionIntent) getIntent().getSerializableExtra(EXTRA_INTENT);
        mShouldNavigateBack = getIntent().getBooleanExtra("ShouldNavigateBack", false);
        // A missing account is logged and the activity is finished, since every mode reads from
        // mAccount.
        if (mAccount == null) {
            FOCrashlytics.logException(new Exception("Android: Account setup activity: null mAccount"));
            finish();
        }
    }

    @AfterViews
    public void setupViews() {
        // onCreate has already finished the screen when no account came with it.
        if (mAccount == null) return;
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTxtToolbarTitle.setVisibility(View.VISIBLE);

        // Builds the terms text as HTML: the first part, a line break, then the second part as a
        // link to the terms URL. LinkMovementMethod makes that link tappable.
        Spanned termsConditions = Html.fromHtml(getString(R.string.accept_terms_and_conditions_part_1) +
                "<br>" +
                "<a href=\"" + getString(R.string.url_terms_and_conditions) + "\">" +
                getString(R.string.accept_terms_and_conditions_part_2) + "</a>");
        mTxtTermsConditions.setText(termsConditions);
        mTxtTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // Because startActivity always puts this extra, even with a null value, the locale
        // fallback is reached only when the screen is started some other way. A null code shows
        // the placeholder instead of the phone mask.
        if (getIntent().hasExtra(EXTRA_COUNTRY_CODE)) {
            displayCountryCode(((CountryCode) getIntent().getSerializableExtra(EXTRA_COUNTRY_CODE)));
        } else {
            displayCountryCode(CountryCodeProvider.getLocaleCountryCode(this));
        }
        ImageUtils.displayCircleImageFromUrl(this, mAccount.getAvatarUrl(), mImgAvatar, R.drawable.placeholder_avatar);

        // A login for an account missing its first name, last name or email is switched to sign-up
        // so that the missing fields get collected. For example, an account holding only a phone
        // number goes through SIGN_UP.
        if (mActionIntent == ActionIntent.LOGIN && (TextUtils.isEmpty(mAccount.getFirstName()) || TextUtils.isEmpty(mAccount.getLastName()) || TextUtils.isEmpty(mAccount.getEmail()))) {
            mActionIntent = ActionIntent.SIGN_UP;
        }

        switch (mActionIntent) {
            case SIGN_UP:
                mTxtToolbarTitle.setText(R.string.action_sign_up);
                mContainerLoginWelcome.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mAccount.getFirstName()))
                    mEdtFirstName.setText(mAccount.getFirstName());

                if (!TextUtils.isEmpty(mAccount.getLastName()))
                    mEdtLastName.setText(mAccount.getLastName());

                if (!TextUtils.isEmpty(mAccount.getEmail()))
                    mEdtEmail.setText(mAccount.getEmail());

                if (!TextUtils.isEmpty(mAccount.getPhoneNumber()))
                    mEdtPhoneNumber.setText(mAccount.getPhoneNumber());

                mBtnAccountAction.setText(R.string.action_sign_up);

                break;

            // Login shows only the welcome text and the phone field. The stored number is fed
            // through the mask with its '+' removed, which relies on displayCountryCode having
            // already created the listener above.
            case LOGIN:
                mTxtToolbarTitle.setText(R.string.title_check_info);
                mContainerSignUpInputs.setVisibility(View.GONE);
                mContainerTermsConditions.setVisibility(View.GONE);
                mTxtWelcome.setText(String.format(getString(R.string.label_welcome_back_name), mAccount.getFirstName()));
                if (!TextUtils.isEmpty(mAccount.getPhoneNumber()) && mPhoneMaskTextChangedListener != null)
                    mPhoneMaskTextChangedListener.setText((mAccount.getPhoneNumber().replace("+", "")));

                mBtnAccountAction.setText(R.string.action_login);
                break;
            case EDIT:
                mTxtToolbarTitle.setText(R.string.title_edit_account);
                mContainerLoginWelcome.setVisibility(View.GONE);
                mContainerTermsConditions.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mAccount.getFirstName()))
                    mEdtFirstName.setText(mAccount.getFirstName());

                if (!TextUtils.isEmpty(mAccount.getLastName()))
                    mEdtLastName.setText(mAccount.getLastName());

                if (!TextUtils.isEmpty(mAccount.getEmail()))
                    mEdtEmail.setText(mAccount.getEmail());

                if (!TextUtils.isEmpty(mAccount.getPhoneNumber()))
                    mEdtPhoneNumber.setText(mAccount.getPhoneNumber());

                mBtnAccountAction.setText(R.string.action_save);

                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose is called only when the button view was bound.
        if (mBtnAccountAction != null)
            mBtnAccountAction.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // CALL BACKS

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9658 with data is read as a country choice from the chosenCountry extra. Request
        // 1276 with RESULT_OK means the follow-up flow succeeded, so the OK result is passed to
        // this screen's caller and the screen closes.
        if (requestCode == CountryChooserActivity.CHOOSE_COUNTRY_REQUEST && data != null) {
            displayCountryCode((CountryCode) data.getSerializableExtra("chosenCountry"));
        } else if (requestCode == LoginActivity.RC_LOGIN && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    // EVENTS

    @Click
    public void onCountryCodeContainerPressed() {
        // The filled country row and the placeholder row open the same chooser, and its answer
        // arrives in onActivityResult.
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click
    public void onCountryCodePlaceholderContainerPressed() {
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click
    public void onButtonActionActionPressed() {
        // The spinner starts before validation, so every failing branch below must call
        // stopAnimation itself.
        mBtnAccountAction.startAnimation();
        switch (mActionIntent) {
            case SIGN_UP:
                // Sign-up needs all four fields, at least 4 characters in the phone field counting
                // any mask text, a country code, and then the ticked terms box. Both failures show
                // the same fill-all-fields warning.
                if (TextUtils.isEmpty(mEdtFirstName.getText())
                        || TextUtils.isEmpty(mEdtLastName.getText())
                        || TextUtils.isEmpty(mEdtEmail.getText())
                        || TextUtils.isEmpty(mEdtPhoneNumber.getText()) || mEdtPhoneNumber.getText().toString().length() < 4 || mCountryCode == null) {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();
                } else if (!mCheckBoxTermsConditions.isChecked()) {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();
                } else {
                    // A null id requests a new account. The phone number is the phone code string
                    // followed by the mask-extracted digits, e.g. "+44" and "7700900123" give
                    // "+447700900123". The avatar and social ids are kept from the incoming
                    // account, and both timestamps are set to now.
                    Account account = new Account(null,
                            mEdtFirstName.getText().toString(),
                            mEdtLastName.getText().toString(), mCountryCode.getPhoneCode() + mPlainPhoneNumber,
                            mEdtEmail.getText().toString(),
                            mAccount.getAvatarUrl(),
                            mAccount.getFacebookId(), mAccount.getGoogleId(),
                            false,
                            System.currentTimeMillis(),
                            System.currentTimeMillis()
                            );
                    login(account);
                }
                break;
            case LOGIN:
                // Login checks only the phone field and the country code; the name and email come
                // unchanged from mAccount.
                if (TextUtils.isEmpty(mEdtPhoneNumber.getText()) || mEdtPhoneNumber.getText().toString().length() < 4 || mCountryCode == null) {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();
                } else {
                    Account account = new Account(null, mAccount.getFirstName(), mAccount.getLastName(), mCountryCode.getPhoneCode() + mPlainPhoneNumber, mAccount.getEmail(),
                            mAccount.getAvatarUrl(),
                            mAccount.getFacebookId(), mAccount.getGoogleId(),
                            false,
                            System.currentTimeMillis(),
                            System.currentTimeMillis()
                            );
                    login(account);
                }
                break;
            case EDIT:
                if (TextUtils.isEmpty(mEdtFirstName.getText())
                        || TextUtils.isEmpty(mEdtLastName.getText())
                        || TextUtils.isEmpty(mEdtEmail.getText())
                        || TextUtils.isEmpty(mEdtPhoneNumber.getText()) || mEdtPhoneNumber.getText().toString().length() < 4 || mCountryCode == null) {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();
                } else {
                    // Edit keeps the existing id and passes true where sign-up and login pass
                    // false, then goes through updateAccountInfo instead of login.
                    Account account = new Account(mAccount.getId(), mEdtFirstName.getText().toString(), mEdtLastName.getText().toString(), mCountryCode.getPhoneCode() + mPlainPhoneNumber, mEdtEmail.getText().toString(),
                            mAccount.getAvatarUrl(),
                            mAccount.getFacebookId(), mAccount.getGoogleId(),
                            true,
                            System.currentTimeMillis(),
                            System.currentTimeMillis());
                    saveAccountDetails(account);
                }
                break;

        }
    }

    // PRIVATE

    private void displayCountryCode(CountryCode countryCode) {
        // A null country hides the code row and shows the placeholder, leaving mCountryCode and
        // the current mask unchanged.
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
            if (mPhoneMaskTextChangedListener != null)
                mEdtPhoneNumber.removeTextChangedListener(mPhoneMaskTextChangedListener);
            // The mask puts the phone code in parentheses and accepts up to four groups of three
            // digits; for code 44 the pattern is (44) [000] [000] [000] [000]. Only the bracketed
            // digits reach mPlainPhoneNumber through the value listener.
            mPhoneMaskTextChangedListener = new MaskedTextChangedListener(
                    String.format("(%s) [000] [000] [000] [000]", mCountryCode.getPhoneCode()),
                    false,
                    mEdtPhoneNumber, null, new MaskedTextChangedListener.ValueListener() {
                @Override
                public void onTextChanged(boolean maskFilled, @NonNull String extractedValue, @NonNull String formattedValue) {
                    mPlainPhoneNumber = extractedValue;
                }
            });

            // The new listener is attached before the field is cleared, so the old number is not
            // reformatted under the new country's pattern and the listener hears the empty field.
            mEdtPhoneNumber.addTextChangedListener(mPhoneMaskTextChangedListener);
            mEdtPhoneNumber.setText("");
            mEdtPhoneNumber.setOnFocusChangeListener(mPhoneMaskTextChangedListener);

            mEdtPhoneNumber.setHint(getString(R.string.placeholder_wallet_phone));
        }
    }

    // ACTION

    @Background
    public void login(Account account) {
        // This runs on a background thread, and the view model call happens there; results reach
        // the screen only through the @UiThread methods.
        try {
            account = mViewModel.login(account);
            displayLoginSuccess(account, mShouldNavigateBack);
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);
            // A NotFoundException is told apart by its message text: "Invalid phone" leads to the
            // invalid-number toast, "phone number country" to the out-of-coverage toast, and any
            // other, or none, to the generic error.
            if (e.getMessage() != null && e.getMessage().contains("Invalid phone"))
                displayInvalidPhoneErrorMessage();
            else if (e.getMessage() != null && e.getMessage().contains("phone number country"))
                displayOutOfCoverageAreaErrorMessage();
            else
                displayErrorMessage();
        } catch (Exception e) {
            // Any other failure is logged and shown as a generic error.
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
    }

    @Background
    public void saveAccountDetails(Account account) {
        // Error handling matches login, but the call goes through updateAccountInfo and success
        // leads to the account-update path.
        try {
            account = mViewModel.updateAccountInfo(account);
            displayAccountUpdateSuccess(account);
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);
            if (e.getMessage() != null && e.getMessage().contains("Invalid phone"))
                displayInvalidPhoneErrorMessage();
            else if (e.getMessage() != null && e.getMessage().contains("phone number country"))
                displayOutOfCoverageAreaErrorMessage();
            else
                displayErrorMessage();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }

    }

    // ERROR



    @UiThread
    public void displayErrorMessage() {
        // Each error display stops the spinner started in onButtonActionActionPressed before
        // showing its toast.
        mBtnAccountAction.stopAnimation();
        Toasty.error(this, getString(R.string.error_generic)).show();
    }

    @UiThread
    public void displayInvalidPhoneErrorMessage() {
        mBtnAccountAction.stopAnimation();
        Toasty.error(this,getString(R.string.error_invalid_phone_number)).show();
    }
    @UiThread
    public void displayOutOfCoverageAreaErrorMessage() {
        mBtnAccountAction.stopAnimation();
        Toasty.error(this, getString(R.string.error_country_out_of_coverage)).show();
    }

    // SUCCESS

    @UiThread
    public void displayAccountUpdateSuccess(final Account account) {
        // When the success animation ends, a verified phone simply closes the screen. An
        // unverified one opens SMS verification with navigate-back set, and the button is reset
        // for when the user returns.
        mBtnAccountAction.displaySuccess(new ButtonCircularLoading.LoadingListener() {
            @Override
            public void onSuccessAnimationEnd() {
                if (account.isPhoneNumberVerified()) {
                    finish();
                } else {
                    SmsAuthActivity.startActivity(AccountSetupActivity.this, account, true);
                    mBtnAccountAction.stopAnimation();
                }
            }
        });
    }

    @UiThread
    public void displayLoginSuccess(final Account account, final boolean shouldNavigateBack) {
        // After login the SMS step always follows and carries the navigate-back flag. A RESULT_OK
        // that comes back on request 1276 is then handled by onActivityResult, which closes this
        // screen as well.
        mBtnAccountAction.displaySuccess(new ButtonCircularLoading.LoadingListener() {
            @Override
            public void onSuccessAnimationEnd() {
                SmsAuthActivity.startActivity(AccountSetupActivity.this, account, shouldNavigateBack);
                mBtnAccountAction.stopAnimation();
            }
        });
    }
}
