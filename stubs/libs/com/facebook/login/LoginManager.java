/*
 * Stand-in for the Facebook SDK's login (the SDK isn't served, and Facebook's servers can't be had):
 * a login signs in the test user that a run or a test hands it with setTestUser, or reports a cancel
 * when it has none. The registered callback hears of it on the main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager sInstance = new LoginManager();
    private static JSONObject sTestUser;

    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        return sInstance;
    }

    /** The Facebook user the next logins sign in; a null id makes them cancel. */
    public static synchronized void setTestUser(String id, String firstName, String lastName, String email) {
        try {
            sTestUser = id == null ? null : new JSONObject().put("id", id).put("first_name", firstName)
                    .put("last_name", lastName).put("email", email);
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        JSONObject user;
        synchronized (LoginManager.class) {
            user = sTestUser;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user == null) {
                mCallback.onCancel();
            } else {
                AccessToken accessToken = new AccessToken(user);
                AccessToken.setCurrentAccessToken(accessToken);
                mCallback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
