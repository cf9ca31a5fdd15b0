/*
 * The class that is started for SmsAuthActivity: sets activity_sms_auth, binds its views and
 * clicks, then calls setupViews. Verifying and resending run on a background executor, and what
 * they show is posted back to the main thread.
 */
package money.app.fastorder.ui.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmsAuthActivity_ extends SmsAuthActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. onViewChanged fires only through it, and only because init_
     * registers the activity while this notifier is the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in before init_ is what makes the registration land on this
        // instance; the previous one is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs before setContentView below, so inside it mToolbar, mEdtAuthPin
        // and the other bound fields are still null.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so binding and setupViews happen only after the base onCreate
        // has finished.
        setContentView(R.layout.activity_sms_auth);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here and fails only where onViewChanged casts or assigns the
        // result; a missing id gives null.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content view again rebinds the fields and
        // reruns setupViews.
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
        // The fields are set even when the id is absent, leaving them null; only the click
        // bindings test for null.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txtToolbarTitle));
        mEdtAuthPin = ((PinEntryEditText) hasViews.internalFindViewById(R.id.edtAuthPin));
        mBtnVerifyPin = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btnVerifyPin));
        mTxtInstructions = ((TextView) hasViews.internalFindViewById(R.id.txtInstructions));
        {
            View view = hasViews.internalFindViewById(R.id.btnResendSMS);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Resend has no field, so the button is looked up only to attach this
                        // handler.
                        SmsAuthActivity_.this.onButtonResendSmsPressed();
                    }
                });
            }
        }
        {
            // Finds the same view already stored in mBtnVerifyPin, to attach its click handler.
            View view = hasViews.internalFindViewById(R.id.btnVerifyPin);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SmsAuthActivity_.this.onButtonVerifyPinPressed();
                    }
                });
            }
        }
        // setupViews runs once every field and handler is in place.
        setupViews();
    }

    @Override
    public void displayErrorValidating(final boolean genericError) {
        // Posted to the main thread with no delay; genericError is captured and handed to the base
        // method unchanged. Even on the main thread, the base call runs after the current message.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SmsAuthActivity_.super.displayErrorValidating(genericError);
            }
        }, 0L);
    }

    @Override
    public void displaySmsResent(final boolean success) {
        // The same posting; the success flag is captured at call time.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SmsAuthActivity_.super.displaySmsResent(success);
            }
        }, 0L);
    }

    @Override
    public void dismissLoadingState() {
        // Posted to the same main queue as the other display methods, so calls keep their order.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SmsAuthActivity_.super.dismissLoadingState();
            }
        }, 0L);
    }

    @Override
    public void displayValidationSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SmsAuthActivity_.super.displayValidationSuccess();
            }
        }, 0L);
    }

    @Override
    public void verifyPin(final String authPin) {
        // Returns immediately while the base verification runs on the background executor, so the
        // caller has no result from this call; the pin string is passed through unchecked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SmsAuthActivity_.super.verifyPin(authPin);
                } catch (Throwable e) {
                    // Anything thrown, errors included, goes to the default uncaught-exception
                    // handler rather than being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void resendSms() {
        // The same background dispatch for resending, with the same routing of failures to the
        // default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SmsAuthActivity_.super.resendSms();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
