/*
 * Stand-in for the Google Places SDK's autocomplete (not served, and Google's place search can't be
 * had): its intent opens AutocompleteActivity, whose result holds the place typed there.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    static final String EXTRA_HINT = "hint";
    static final String EXTRA_INITIAL_QUERY = "initialQuery";
    static final String EXTRA_NAME = "name";
    static final String EXTRA_LATITUDE = "latitude";
    static final String EXTRA_LONGITUDE = "longitude";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_NAME),
                new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static class IntentBuilder {
        private String mHint;
        private String mInitialQuery;

        /** The screen always returns the name and coordinates typed, whatever fields are asked for. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setHint(String hint) {
            mHint = hint;
            return this;
        }

        public IntentBuilder setInitialQuery(String initialQuery) {
            mInitialQuery = initialQuery;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_HINT, mHint)
                    .putExtra(EXTRA_INITIAL_QUERY, mInitialQuery);
        }
    }
}
