/*
 * Stand-in for Firebase Cloud Messaging (no push service here): getToken() returns a completed
 * Task holding this device's token. A run or a test hands the token in with setDeviceToken; until
 * then the device has a random one.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging sInstance = new FirebaseMessaging();
    private static String sDeviceToken = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return sInstance;
    }

    public static synchronized void setDeviceToken(String deviceToken) {
        sDeviceToken = deviceToken;
    }

    public synchronized Task<String> getToken() {
        return Tasks.forResult(sDeviceToken);
    }
}
