/*
 * Fetches account data from the backend API and from the Facebook client. createAccount registers
 * this device as a customer and converts the server's "result" object into an Account.
 * fetchFacebookData returns the Facebook profile as an Account, or null. Neither method writes to
 * the local database.
 */
package money.app.fastorder.dal.remote;

import android.content.Context;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.parse.ParseException;
import com.parse.ParseInstallation;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.remote.restClients.FacebookApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.AccountConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.utils.InternetConnectionUtils;

import org.json.JSONException;

import retrofit2.Response;

public class RemoteAccountRepository
{
    private FastOrderApiClient mFastOrderApiClient;
    private FacebookApiClient mFacebookApiClient;
    private Context mContext;

    @Inject
    public RemoteAccountRepository(Context mContext, FastOrderApiClient fastOrderApiClient, FacebookApiClient facebookApiClient)
    {
        this.mContext = mContext;
        mFastOrderApiClient = fastOrderApiClient;
        mFacebookApiClient = facebookApiClient;

    }

    public Account createAccount() throws NoInternetException, IOException, TimeoutException, GenericException, NotFoundException, InvalidStateException
    {
        // The connectivity check runs first, so no Parse or HTTP call is attempted while offline.
        if (!InternetConnectionUtils.isInternetConnectionAvailable(mContext)) throw new NoInternetException("No internet connection");
        try
        {
            // The installation is saved first. Its id is then read and sent to registerCustomer
            // together with the literal "Android". A ParseException from this save is logged and
            // rethrown as a GenericException.
            ParseInstallation.getCurrentInstallation().save();
            // execute() runs the request synchronously on the calling thread. Android rejects
            // network calls on the main thread, so this method must be called from a background
            // thread.
            Response<JsonObject> response = mFastOrderApiClient.getService().registerCustomer("Android", ParseInstallation.getCurrentInstallation().getInstallationId()).execute();

            RetrofitErrorHandler.assertForErrors(response);

            // The body is read only after assertForErrors returns. The account is built from the
            // "result" member of the body.
            return AccountConverter.fromJson(response.body().get("result").getAsJsonObject());
        }
        catch (ParseException e)
        {
            FOCrashlytics.logException(e);
            throw new GenericException("Could not create parse installation");
        }
    }

    /**
     * Returns null when the Facebook response cannot be parsed, after logging the JSONException,
     * so callers must handle null.
     */
    public Account fetchFacebookData(AccessToken accessToken)
    {
        try
        {
            return mFacebookApiClient.getFacebookInfo(accessToken);
        }
        catch (JSONException e)
        {
            FOCrashlytics.logException(e);
        }

        return null;
    }

}
