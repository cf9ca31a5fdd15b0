package money.app.fastorder.dal.remote.restClients;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import org.json.JSONException;

import javax.inject.Inject;

import money.app.fastorder.data.converters.AccountFromFacebookConverter;
import money.app.fastorder.data.model.Account;

/**
 * Reads the signed-in Facebook user's profile through the Graph API. The request blocks, so it
 * must run off the main thread.
 */
public class FacebookApiClient {

    @Inject
    public FacebookApiClient() {
    }

    public Account getFacebookInfo(AccessToken accessToken) throws JSONException {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, null);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        return AccountFromFacebookConverter.fromJson(request.executeAndWait().getJSONObject());
    }
}
