/*
 * Opens and closes venue subscriptions. subscribeVenue registers this device's Parse installation
 * with a venue on the server and stores the returned Subscription through SubscriptionRepository.
 * closeSubscription clears the local active subscription, then tells the server.
 * getActiveSubscription reads the active subscription from the local repository only.
 */
package money.app.fastorder.bll;

import com.google.gson.JsonObject;
import com.parse.ParseInstallation;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.SubscriptionConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;

import retrofit2.Call;
import retrofit2.Response;

public class SubscribeManager {

    private FastOrderApiClient mApiClient;
    private SubscriptionRepository mSubscriptionRepository;

    @Inject
    public SubscribeManager(FastOrderApiClient apiClient,
                            SubscriptionRepository subscriptionRepository){
        mApiClient = apiClient;
        mSubscriptionRepository = subscriptionRepository;
    }

    /**
     * Leaves both fields null; each method below dereferences one of them.
     */
    public SubscribeManager(){
    }

    /**
     * Blocks on the network call, so it must run off the main thread. A SQLException from the
     * local save propagates, even though the server has already created the subscription.
     */
    public Subscription subscribeVenue(Venue venue, Venue.OrderType orderType, double latitude, double longitude, String extra) throws NoInternetException, IOException, TimeoutException, GenericException, SQLException, NotFoundException, InvalidStateException {
        // The Parse installation id identifies this device to the server.
        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        Call<JsonObject> call = mApiClient.getService().subscribeVenue(
                venue != null ? venue.getRemoteId() : null,
                installationId,
                orderType.ordinal(),
                latitude,
                longitude,
                extra);


        Response<JsonObject> response = call.execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject body = response.body();
        Subscription subscription = SubscriptionConverter.fromJson(body.get("result").getAsJsonObject());
        mSubscriptionRepository.save(subscription);

        return subscription;
    }

    public void closeSubscription(String subscriptionId) {
        try{
            // Clearing happens before the remote call, so the local subscription is gone even if
            // the server request then fails.
            mSubscriptionRepository.clearActiveSubscription();

            Call<JsonObject> call = mApiClient.getService().closeSubscription(subscriptionId);
            Response<JsonObject> response = call.execute();

            RetrofitErrorHandler.assertForErrors(response);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
        }
    }

    public Subscription getActiveSubscription() {
        return mSubscriptionRepository.getActiveSubscription();
    }
}
