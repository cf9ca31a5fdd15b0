/*
 * Fetches the Firebase messaging token asynchronously and, once the task completes, stores it on
 * the current Parse installation with a timestamp and saves that installation in the background. A
 * failed fetch is only reported to crash logging.
 */
package money.app.fastorder;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.parse.ParseInstallation;

import java.util.Date;

import money.app.fastorder.analytics.FOCrashlytics;

public class DeviceInfo {
    public static void syncInBackground() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public final void onComplete(Task<String> task) {
                DeviceInfo.onTokenResult(task);
            }
        });
    }

    // Stores the current FCM token on the Parse installation.
    private static void onTokenResult(Task<String> task) {
        // On failure nothing is written to the installation. The task's exception message is
        // wrapped in a new exception so that the report carries context.
        if (!task.isSuccessful()) {
            FOCrashlytics.logException(new Exception("Firebase token refresh failed: " + task.getException().getMessage()));
            return;
        }
        String token = task.getResult();
        // A successful task with a null token is ignored, so any token already on the installation
        // is left unchanged.
        if (token != null) {
            ParseInstallation.getCurrentInstallation().setDeviceToken(token);
            ParseInstallation.getCurrentInstallation().put("fcmLastUpdated", new Date(System.currentTimeMillis()));
            ParseInstallation.getCurrentInstallation().saveInBackground();
            Log.e("Parse inst", ParseInstallation.getCurrentInstallation().getInstallationId());
        }
    }
}
