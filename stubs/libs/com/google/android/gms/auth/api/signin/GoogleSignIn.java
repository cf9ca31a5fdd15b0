/*
 * Stand-in for Google Sign-In (play-services-auth needs Google Play services and Google's accounts):
 * signs in the test user that a run or a test hands it with setTestUser, or reports a cancel when it
 * has none. The sign-in intent opens GoogleSignInActivity, which returns the user it carries.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    static final String EXTRA_ID = "id";
    static final String EXTRA_GIVEN_NAME = "givenName";
    static final String EXTRA_FAMILY_NAME = "familyName";
    static final String EXTRA_EMAIL = "email";

    private static GoogleSignInAccount sTestUser;

    private GoogleSignIn() {
    }

    /** The Google account the next sign-ins choose; a null id makes them cancel. */
    public static synchronized void setTestUser(String id, String givenName, String familyName, String email) {
        sTestUser = id == null ? null : new GoogleSignInAccount(id, givenName, familyName, email);
    }

    static synchronized GoogleSignInAccount getTestUser() {
        return sTestUser;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** The account the sign-in screen returned, or an ApiException when it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_GIVEN_NAME), data.getStringExtra(EXTRA_FAMILY_NAME), data.getStringExtra(EXTRA_EMAIL)));
    }
}
