/*
 * Sets up the Parse SDK with the same server URL and application id resource that the Retrofit
 * client and auth interceptor use.
 */
package money.app.fastorder.dal.remote.restClients;

import android.content.Context;

import com.parse.Parse;

import money.app.fastorder.R;

public class ParseApiClient {

    public static void init(Context context) {
        Parse.initialize(new Parse.Configuration.Builder(context)
                .server(context.getString(R.string.server_base_url))
                .applicationId(context.getString(R.string.server_api_key))
                .clientKey("")
                .build());
    }
}
