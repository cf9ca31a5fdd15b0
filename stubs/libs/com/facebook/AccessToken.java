/*
 * Stand-in for the Facebook SDK's access token (the SDK isn't served, and Facebook's servers can't be
 * had): the session of the test user that LoginManager signed in, with that user's profile, which
 * GraphRequest's "me" request reads.
 */
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final JSONObject mProfile;

    /** A new session for the user whose Graph profile (id, first_name, last_name, email) is given. */
    public AccessToken(JSONObject profile) {
        mProfile = profile;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getUserId() {
        return mProfile.optString("id");
    }

    JSONObject getProfile() {
        return mProfile;
    }
}
