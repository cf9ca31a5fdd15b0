/*
 * Stand-in for the Facebook SDK's Graph API request (the SDK isn't served, and Facebook's servers
 * can't be had): the "me" request answers with the signed-in test user's profile (id, first_name,
 * last_name, email), cut down to the "fields" parameter when one is set.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public GraphResponse executeAndWait() {
        JSONObject me = mAccessToken.getProfile();
        String fields = mParameters.getString("fields");
        if (fields != null) {
            JSONObject chosen = new JSONObject();
            for (String field : fields.split(",")) {
                try {
                    chosen.putOpt(field.trim(), me.opt(field.trim()));
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
            }
            me = chosen;
        }
        GraphResponse response = new GraphResponse(me);
        if (mCallback != null) {
            mCallback.onCompleted(me, response);
        }
        return response;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
