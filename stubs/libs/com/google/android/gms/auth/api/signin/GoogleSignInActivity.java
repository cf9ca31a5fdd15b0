/*
 * Stand-in for Google Sign-In's account picker (play-services-auth needs Google Play services): it
 * shows nothing and at once returns the test user its intent carries, or a cancel without one.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GoogleSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(GoogleSignIn.EXTRA_ID) != null) {
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
