/*
 * Extends AccountSetupActivity so that the view fields and click handlers come from the
 * activity_account_setup layout, a class-keyed bean map is kept, the display callbacks run on the
 * main thread, and login and saving run on a background thread. onCreate makes this instance's
 * view-change notifier current so that init_ registers the activity as a listener. The later
 * setContentView call then fires onViewChanged, which fills every view field, attaches three click
 * listeners and finally calls setupViews. The nested IntentBuilder_ builds the launch intent from
 * a Context or from either kind of fragment, and starts it through whichever caller it was given.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountSetupActivity_ extends AccountSetupActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity: listeners registered while it is the current notifier are told each
     * time a content view is set here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so a second putBean for the same class replaces the first, and getBean for a
     * class never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current during init_ and super.onCreate sends registrations to it.
        // The previous notifier is restored afterwards so that objects set up later do not
        // register with this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, whose notification triggers
        // onViewChanged; only then are the view fields assigned.
        setContentView(R.layout.activity_account_setup);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_ because of the swap there.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify only after super has installed the hierarchy, so the id
        // lookups in onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountSetupActivity_.IntentBuilder_ intent(Context context) {
        return new AccountSetupActivity_.IntentBuilder_(context);
    }

    public static AccountSetupActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AccountSetupActivity_.IntentBuilder_(fragment);
    }

    public static AccountSetupActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AccountSetupActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T>
    T getBean(Class<T> clazz) {
        // Unchecked cast of whatever putBean stored for this class; returns null when nothing was
        // stored.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T>
    void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and a view of a different type
        // makes the cast throw.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mImgAvatar = ((ImageView) hasViews.internalFindViewById(R.id.img_avatar));
        mEdtFirstName = ((EditText) hasViews.internalFindViewById(R.id.edt_first_name));
        mEdtLastName = ((EditText) hasViews.internalFindViewById(R.id.edt_last_name));
        mEdtEmail = ((EditText) hasViews.internalFindViewById(R.id.edt_email));
        mImgCountryFlag = ((ImageView) hasViews.internalFindViewById(R.id.img_country_flag));
        mTxtCountryCode = ((TextView) hasViews.internalFindViewById(R.id.txt_country_code));
        mEdtPhoneNumber = ((EditText) hasViews.internalFindViewById(R.id.edt_phone_number));
        mContainerSignUpInputs = ((ViewGroup) hasViews.internalFindViewById(R.id.container_sign_up_inputs));
        mContainerLoginWelcome = ((ViewGroup) hasViews.internalFindViewById(R.id.container_login_welcome));
        mTxtWelcome = ((TextView) hasViews.internalFindViewById(R.id.txt_welcome));
        mContainerCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_country_code));
        mContainerPlaceholderCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_placeholder_country_code));
        mContainerTermsConditions = ((ViewGroup) hasViews.internalFindViewById(R.id.container_terms_and_conditions));
        mTxtTermsConditions = ((TextView) hasViews.internalFindViewById(R.id.txt_terms_and_conditions));
        mCheckBoxTermsConditions = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.terms_conditions_checkbox));
        mBtnAccountAction = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_account_action));
        {
            // The container is looked up again rather than reusing mContainerCountryCode; the
            // listener is attached only when the view exists.
            View view = hasViews.internalFindViewById(R.id.container_country_code);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AccountSetupActivity_.this.onCountryCodeContainerPressed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.container_placeholder_country_code);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AccountSetupActivity_.this.onCountryCodePlaceholderContainerPressed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_account_action);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AccountSetupActivity_.this.onButtonActionActionPressed();
                    }

                }
                );
            }
        }
        // Runs last, so every field and click listener above is already in place when setupViews
        // reads them.
        setupViews();
    }

    @Override
    public void displayErrorMessage() {
        // Hands the parent call to the main thread with no delay. This lets background work, such
        // as login below, trigger UI changes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The super qualifier is required, because calling displayErrorMessage() here
                // would re-enter this override and post itself again endlessly.
                AccountSetupActivity_.super.displayErrorMessage();
            }

        }
        , 0);
    }

    @Override
    public void displayInvalidPhoneErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayInvalidPhoneErrorMessage();
            }

        }
        , 0);
    }

    @Override
    public void displayOutOfCoverageAreaErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayOutOfCoverageAreaErrorMessage();
            }

        }
        , 0);
    }

    @Override
    public void displayAccountUpdateSuccess(final Account account) {
        // account is final so the runnable can capture it; the parent sees the same object
        // reference, including any changes made to it before the post runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayAccountUpdateSuccess(account);
            }

        }
        , 0);
    }

    @Override
    public void displayLoginSuccess(final Account account, final boolean shouldNavigateBack) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayLoginSuccess(account, shouldNavigateBack);
            }

        }
        , 0);
    }

    @Override
    public void login(final Account account) {
        // Returns at once; the parent login runs on a background thread. The display overrides
        // above are what move follow-up work back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    AccountSetupActivity_.super.login(account);
                } catch (Throwable e) {
                    // Anything thrown on the background thread is passed to the default uncaught
                    // handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void saveAccountDetails(final Account account) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    // Same background hand-off and error routing as login, applied to the parent
                    // saveAccountDetails.
                    AccountSetupActivity_.super.saveAccountDetails(account);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AccountSetupActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two is set, depending on which constructor was used; both stay null
         * for the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AccountSetupActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its getActivity() result becomes the builder's
            // context.
            super(fragment.getActivity(), AccountSetupActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AccountSetupActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence runs support fragment first, then platform fragment, then an Activity
            // context, then a plain startActivity in which requestCode is ignored. The
            // support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= (null)) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= (null)) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for follow-up calls on the same context, whichever path started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
