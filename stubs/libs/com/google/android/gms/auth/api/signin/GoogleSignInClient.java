/*
 * Stand-in for Google Sign-In's client (play-services-auth needs Google Play services): its intent
 * opens GoogleSignInActivity with the test user that GoogleSignIn was handed, if any.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context mContext;

    GoogleSignInClient(Context context) {
        mContext = context;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(mContext, GoogleSignInActivity.class);
        GoogleSignInAccount user = GoogleSignIn.getTestUser();
        if (user != null) {
            intent.putExtra(GoogleSignIn.EXTRA_ID, user.getId())
                    .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, user.getGivenName())
                    .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, user.getFamilyName())
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, user.getEmail());
        }
        return intent;
    }
}
