/*
 * Sends error data to two crash reporters: setUserId tags Firebase Crashlytics reports with an
 * account id, and logException records the same exception in both Crashlytics and Sentry.
 */
package money.app.fastorder.analytics;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.sentry.Sentry;

import javax.inject.Inject;

public class FOCrashlytics {

    @Inject
    public FOCrashlytics() { }

    public void init(Context context) {
    }

    public static void setUserId(String accountId) {
        FirebaseCrashlytics.getInstance().setUserId(accountId);
    }

    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        Sentry.captureException(e);
    }
}
