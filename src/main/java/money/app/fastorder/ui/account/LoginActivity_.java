/*
 * The class that is started for LoginActivity: sets activity_login, binds its views and clicks,
 * then calls setupViews. The account look-ups run on a background executor, and what they show
 * is posted back to the main thread.
 */
package money.app.fastorder.ui.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The activity acts both as the HasViews source that ids are looked up in and as the listener the
 * notifier calls, so onViewChanged always receives this same object.
 */
public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A notifier for this instance only. It calls just the listeners that were registered while it
     * was the current static notifier, which here is the registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // notifier it displaced, so the registration in init_ goes here and not to another object.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs before the layout is set at the end of this method, so
        // LoginActivity's own onCreate sees every bound field still null and must not use them.
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back closes the window in which registrations go to this
        // activity; leaving it in place would attach later registrations from other objects here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged through the override below, which
        // binds the fields and listeners and then calls setupViews.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which at this point is
        // onViewChangedNotifier_ because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the real type check happens at the caller's cast or field assignment. An
        // id whose view has another class therefore fails with ClassCastException in
        // onViewChanged, and an id that is not found yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree is replaced, so any later setContentView call
        // rebinds every field and listener and runs setupViews again.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned without null checks, so an id missing from the layout leaves its
        // field null; the click bindings below, by contrast, skip missing views.
        mBtnPhoneLogin = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_phone_login));
        mTxtCountryCode = ((TextView) hasViews.internalFindViewById(R.id.txt_country_code));
        mContainerCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_country_code));
        mContainerPlaceholderCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_placeholder_country_code));
        mImgCountryFlag = ((ImageView) hasViews.internalFindViewById(R.id.img_country_flag));
        mEdtPhoneNumber = ((EditText) hasViews.internalFindViewById(R.id.edt_phone_number));
        // No cast is written because the type is inferred from the field, so the field's declared
        // type decides what class the view must have.
        mBtnLoginLater = hasViews.internalFindViewById(R.id.btn_later);
        {
            View view = hasViews.internalFindViewById(R.id.btn_facebook_login);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Each handler forwards to the LoginActivity method on this instance, so
                        // the background and main-thread overrides in this class apply to whatever
                        // that method calls.
                        LoginActivity_.this.onFacebookLoginPressed();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_google_login);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.onGoogleLoginPressed();
                    }
                });
            }
        }
        {
            // This is the same view as mBtnPhoneLogin, looked up again only to attach its click
            // handler.
            View view = hasViews.internalFindViewById(R.id.btn_phone_login);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.onButtonPhoneLoginPressed();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.container_country_code);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.onCountryCodeContainerPressed();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.container_placeholder_country_code);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.onCountryCodePlaceholderContainerPressed();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_later);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.onBtnSkipLoginPressed();
                    }
                });
            }
        }
        // setupViews is called last, after every field and listener is set, so it can rely on
        // them; it runs again whenever the content view is replaced.
        setupViews();
    }

    @Override
    public void displayLoginError() {
        // The base method is queued on the main thread with no delay rather than run in place, so
        // it can be called from the background login tasks. A call made on the main thread also
        // completes only after the current message, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.displayLoginError();
            }
        }, 0L);
    }

    @Override
    public void dismissLoadingLogin() {
        // The same queuing as displayLoginError. Both post to the one main queue, so they run in
        // the order they were called.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.dismissLoadingLogin();
            }
        }, 0L);
    }

    @Override
    public void onLoginSuccess(final Account account, final AccountSetupActivity.ActionIntent actionIntent) {
        // The account and action intent are captured at call time and passed unchanged to the base
        // method once the main thread runs the task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.onLoginSuccess(account, actionIntent);
            }
        }, 0L);
    }

    @Override
    public void loginWithFacebook(final AccessToken token) {
        // Returns at once while the base login runs on the background executor, so the caller
        // cannot read any outcome from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginWithFacebook(token);
                } catch (Throwable e) {
                    // Any Throwable, errors included, goes to the default uncaught-exception
                    // handler instead of being lost inside the executor, so a failed login
                    // surfaces as it would on an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loginWithGoogle(final GoogleSignInAccount googleAccount) {
        // The same background dispatch as loginWithFacebook; the Google account is captured at
        // call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginWithGoogle(googleAccount);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loginWithPhoneNumber(final String phone) {
        // The same dispatch; the phone string is passed to the base method as given, with no null
        // or empty check here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginWithPhoneNumber(phone);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
