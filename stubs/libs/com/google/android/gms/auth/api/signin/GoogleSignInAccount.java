/*
 * Stand-in for Google Sign-In's account (play-services-auth needs Google Play services): the
 * signed-in user's id, names and email.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mId;
    private final String mGivenName;
    private final String mFamilyName;
    private final String mEmail;

    GoogleSignInAccount(String id, String givenName, String familyName, String email) {
        mId = id;
        mGivenName = givenName;
        mFamilyName = familyName;
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    public String getEmail() {
        return mEmail;
    }
}
