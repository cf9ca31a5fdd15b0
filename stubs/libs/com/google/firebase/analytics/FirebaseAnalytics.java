/*
 * Stand-in for Firebase Analytics (no analytics service here): keeps the events the app logs, with
 * their bundles, in the order they came.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private final Context mApplication;
    private final List<Pair<String, Bundle>> mLoggedEvents = new ArrayList<>();

    private FirebaseAnalytics(Context application) {
        mApplication = application;
    }

    /** One instance for each application: a new application starts with no events. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null || sInstance.mApplication != context.getApplicationContext()) {
            sInstance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        mLoggedEvents.add(new Pair<>(name, params));
    }

    /** The events logged so far, each with its bundle (null when none was given). */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(mLoggedEvents);
    }

    public static class Event {
        public static final String VIEW_ITEM_LIST = "view_item_list";
        public static final String VIEW_ITEM = "view_item";
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }
}
