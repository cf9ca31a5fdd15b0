/*
 * Fetches the home screen feed for a catalog, an order type and a pair of coordinates. The feed's
 * promo banners and venues are bundled into a HomeFeed tagged with the requested order type.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.VenueConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.HomeFeed;
import money.app.fastorder.data.model.PromoBanner;
import money.app.fastorder.data.model.Venue;

import retrofit2.Response;

public class RemoteVenuesRepository
{
    private FastOrderApiClient mApiClient;

    @Inject
    public RemoteVenuesRepository(FastOrderApiClient apiClient)
    {

        mApiClient = apiClient;
    }

    public HomeFeed getHomeFeed(String catalogId, Venue.OrderType orderType, double latitude, double longitude) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException
    {
        // orderType is sent as its enum ordinal, so reordering Venue.OrderType constants changes
        // the request. Latitude and longitude are sent as raw doubles.
        Response<JsonObject> response = mApiClient.getService().getHomeFeed(catalogId, orderType.ordinal(), latitude, longitude).execute();

        RetrofitErrorHandler.assertForErrors(response);
        JsonObject result = response.body().get("result").getAsJsonObject();


        // Either key may be missing from the result. In that case null is passed to the converter
        // instead of an array, and what comes back depends on PromoBanner.fromJson and
        // VenueConverter.fromJson.
        List<PromoBanner> banners = PromoBanner.fromJson(result.has("promoBanners") ? result.get("promoBanners").getAsJsonArray() : null);
        List<Venue> venues = VenueConverter.fromJson(result.has("venues") ? result.get("venues").getAsJsonArray() : null);
        return new HomeFeed(orderType, banners, venues);
    }

}
