/*
 * Adds two Parse identification headers to every outgoing OkHttp request. The application id comes
 * from a string resource and the installation id from the current Parse installation, and both are
 * read once when the interceptor is built. If the TLS handshake fails, it has the app show its
 * unverified-peer notice and rethrows an IOException, so callers handle it like any other network
 * error.
 */
package money.app.fastorder.dal.remote.requestInterceptors;

import android.content.Context;

import com.parse.ParseInstallation;

import java.io.IOException;

import javax.inject.Inject;
import javax.net.ssl.SSLHandshakeException;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthRequestInterceptor implements Interceptor {

    private final String mParseApiKey;
    private final String mParseInstallationId;

    @Inject
    public AuthRequestInterceptor(Context context) {
        mParseApiKey = context.getString(R.string.server_api_key);
        // Read once here, so every request sent through this interceptor carries the same
        // installation id for the interceptor's whole lifetime.
        mParseInstallationId = ParseInstallation.getCurrentInstallation().getInstallationId();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder requestBuilder = chain.request().newBuilder();

        requestBuilder.addHeader("X-Parse-Application-Id", mParseApiKey);
        requestBuilder.addHeader("X-Parse-Installation-Id", mParseInstallationId);

        try {
            // Headers are added to a copy built from the original request, and only that copy is
            // passed on down the chain.
            return chain.proceed(requestBuilder.build());
        } catch (SSLHandshakeException e) {
            FastOrderApp.displaySSLPeerUnverified();
            throw new IOException(e.getCause());
        }
    }
}
