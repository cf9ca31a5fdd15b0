/*
 * Application subclass that starts process-wide services on launch and keeps static handles to the
 * context, the dependency graph and analytics, so code outside Android components can reach them.
 * onCreate builds the graph first because the nested event-bus receiver injects itself from it in
 * its constructor. That receiver listens on the default EventBus for invalid-customer errors, logs
 * the user out and restarts at the landing screen. Both screen launches go through the stored
 * application context and are posted to the main thread.
 */
package money.app.fastorder;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.sql.SQLException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.remote.restClients.ParseApiClient;
import money.app.fastorder.data.exceptions.domain.InvalidCustomerException;
import money.app.fastorder.injection.FastOrderDIComponent;
import money.app.fastorder.injection.FastOrderDIGraph;
import money.app.fastorder.ui.UnsecuredNetworkActivity_;
import money.app.fastorder.ui.landing.LandingActivity_;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FastOrderApp extends Application {
    private static Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FastOrderDIGraph mDIGraph = null;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // This must come before the receiver is created at the end of onCreate, since its
        // constructor calls component().inject. Until this line runs, component() returns null.
        mDIGraph = FastOrderDIComponent.Initializer.init(this);
        new FOCrashlytics().init(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ParseApiClient.init(this);
        // Placed after ParseApiClient.init because the token callback writes to the Parse
        // installation. The sync itself finishes later, off this call.
        DeviceInfo.syncInBackground();
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, null);
        // The instance is not stored here. Once registered, the default EventBus holds it and
        // delivers matching events to onEvent.
        new GlobalEventBusReceiver().register();
    }

    public static FastOrderDIGraph component() {
        return mDIGraph;
    }

    public static FirebaseAnalytics firebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * May be called from any thread because the activity launch is posted to the main looper
     * rather than run inline.
     */
    public static void displaySSLPeerUnverified() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                FastOrderApp.showUnsecuredNetworkScreen();
            }
        });
    }

    private static void showUnsecuredNetworkScreen() {
        // mContext is the application, not an activity, which is why the new-task flag below is
        // needed. It is null until onCreate has run.
        Intent intent = new Intent(mContext, UnsecuredNetworkActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static class GlobalEventBusReceiver {
        @Inject
        AccountManager mAccountManager;

        GlobalEventBusReceiver() {
            FastOrderApp.component().inject(this);
        }

        void register() {
            EventBus.getDefault().register(this);
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(InvalidCustomerException invalidCustomerException) {
            // A failed logout is only logged and does not stop the move to the landing screen.
            FOCrashlytics.logException(invalidCustomerException);
            try {
                this.mAccountManager.logout();
            } catch (SQLException e) {
                FOCrashlytics.logException(e);
            }
            // The event may be posted from a background thread, so the activity start is handed to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    FastOrderApp.GlobalEventBusReceiver.openLanding();
                }
            });
        }

        private static void openLanding() {
            Intent intent = new Intent(FastOrderApp.mContext, LandingActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            FastOrderApp.mContext.startActivity(intent);
        }
    }
}
