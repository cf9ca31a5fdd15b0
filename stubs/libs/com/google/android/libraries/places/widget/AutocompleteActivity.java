/*
 * Stand-in for the Google Places SDK's autocomplete screen (not served, and Google's place search
 * can't be had): the address and its coordinates ("latitude, longitude") are typed, and OK returns
 * them as the place. Back cancels.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText address = new EditText(this);
        address.setHint(getIntent().getStringExtra(Autocomplete.EXTRA_HINT));
        address.setText(getIntent().getStringExtra(Autocomplete.EXTRA_INITIAL_QUERY));
        EditText coordinates = new EditText(this);
        coordinates.setHint("latitude, longitude");
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String[] latLng = coordinates.getText().toString().split(",");
            if (address.getText().toString().trim().isEmpty()) {
                address.setError(address.getHint());
                return;
            }
            try {
                // Only RESULT_OK comes back from this screen; the Places SDK's own screen can also
                // end with its RESULT_ERROR, which this stub neither defines nor sends, and bad
                // input only marks a field.
                setResult(RESULT_OK, new Intent()
                        .putExtra(Autocomplete.EXTRA_NAME, address.getText().toString().trim())
                        .putExtra(Autocomplete.EXTRA_LATITUDE, Double.parseDouble(latLng[0].trim()))
                        .putExtra(Autocomplete.EXTRA_LONGITUDE, Double.parseDouble(latLng[1].trim())));
                finish();
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                coordinates.setError(coordinates.getHint());
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(address);
        layout.addView(coordinates);
        layout.addView(ok);
        setContentView(layout);
    }
}
