/*
 * Stand-in for Firebase Crashlytics (no crash service here): keeps the recorded exceptions and the
 * user id.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    private final List<Throwable> mRecordedExceptions = new ArrayList<>();
    private String mUserId;

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public synchronized void setUserId(String userId) {
        mUserId = userId;
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized void recordException(Throwable throwable) {
        // A null is listed too; Crashlytics itself logs a warning and ignores it.
        mRecordedExceptions.add(throwable);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(mRecordedExceptions);
    }
}
