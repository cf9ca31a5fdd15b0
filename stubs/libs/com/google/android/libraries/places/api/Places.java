/*
 * Stand-in for the Google Places SDK (not served, and Google's place search can't be had): the
 * stand-in autocomplete screen needs no key or set-up.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
