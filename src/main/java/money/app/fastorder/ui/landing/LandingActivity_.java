/*
 * Launched subclass of LandingActivity that decides which thread each step of the launch flow runs
 * on. Navigation and user-facing methods are reposted to the UI thread through UiThreadExecutor.
 * Registration, account sync and the launch trigger run as BackgroundExecutor tasks that call the
 * parent's version. The parent's methods call each other through these overrides, so a step
 * started in the background hands its navigation back to the UI thread. For example,
 * registerCustomer runs createAccount in the background, and onCustomerRegistered then opens login
 * on the UI thread. It also sets the landing layout after creation, keeps a per-class bean map and
 * offers an intent builder for this screen.
 */
package money.app.fastorder.ui.landing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LandingActivity_ extends LandingActivity
    implements BeanHolder, HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class. putBean replaces any earlier bean of the same class. getBean
     * returns null when none was put, with an unchecked cast to the requested type.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This screen's notifier is made the current one while init_ and the parent onCreate run,
        // and the previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, where the parent injects its dependencies; the
        // setContentView override below then notifies view listeners.
        setContentView(R.layout.activity_landing);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void promptLandingActivity() {
        // Posted with an empty id and zero delay. It is reached from syncAccount's background
        // task, and the restart then runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LandingActivity_.super.promptLandingActivity();
            }
        }, 0L);
    }

    @Override
    public void proceedLaunchingApp() {
        // The parent call arrives from the background task in fallbackProceedLaunchingApp. This
        // hop runs its cancelAll, navigation and finish on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LandingActivity_.super.proceedLaunchingApp();
            }
        }, 0L);
    }

    @Override
    public void onCustomerRegistered() {
        // Reached from registerCustomer's background task once the account exists, so opening
        // login and finishing run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LandingActivity_.super.onCustomerRegistered();
            }
        }, 0L);
    }

    @Override
    public void displayServiceError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LandingActivity_.super.displayServiceError();
            }
        }, 0L);
    }

    @Override
    public void displayNoInternetDialog() {
        // Like displayServiceError, this is called from registerCustomer's background failure
        // handling and is posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LandingActivity_.super.displayNoInternetDialog();
            }
        }, 0L);
    }

    @Override
    public void fallbackProceedLaunchingApp() {
        // Tagged cancelable_task so that the cancelAll in proceedLaunchingApp can drop a pending
        // duplicate of this trigger.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0L, "") {
            @Override
            public void execute() {
                try {
                    LandingActivity_.super.fallbackProceedLaunchingApp();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler together
                    // with the current thread, so a failure in the task is reported like an
                    // uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void registerCustomer() {
        // Untagged, so the cancelAll in proceedLaunchingApp does not touch a registration that is
        // queued or running. Retrying from the no-internet dialog queues a fresh task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LandingActivity_.super.registerCustomer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void syncAccount() {
        // Also untagged, so the sync keeps going after MainActivity has started and this screen
        // has finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LandingActivity_.super.syncAccount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void init_(Bundle savedInstanceState) {

    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * The constructor used sets at most one of these two fields; both stay null when the
         * builder starts from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LandingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LandingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LandingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the most specific source available: a support fragment, then a platform
            // fragment with the last options, then an Activity context. Any other context, such as
            // an application context, can only call startActivity, so requestCode is dropped and
            // no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
