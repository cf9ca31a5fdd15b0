/*
 * Downloads the product catalog for one subscription. The catalog is wrapped in a Menu that
 * records when it was built and is linked to the subscription's venue. Nothing is stored locally
 * here.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.MenuCategoryConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.menu.Menu;
import money.app.fastorder.data.model.menu.MenuCategory;

import retrofit2.Response;

public class RemoteMenuRepository
{

    private FastOrderApiClient mApiClient;

    @Inject
    public RemoteMenuRepository(FastOrderApiClient apiClient)
    {
        mApiClient = apiClient;
    }

    /**
     * The catalog is requested by subscription id. The "result" array is converted into categories
     * by MenuCategoryConverter, and the body is read only after assertForErrors returns.
     */
    public Menu getMenu(Subscription subscription) throws NoInternetException, IOException, TimeoutException, GenericException, SQLException, NotFoundException, InvalidStateException
    {
        Response<JsonObject> response = mApiClient.getService().getProductCatalog(subscription.getId()).execute();

        RetrofitErrorHandler.assertForErrors(response);


        List<MenuCategory> categories = MenuCategoryConverter.fromJson(response.body().get("result").getAsJsonArray());

        // The menu records when it was built, in epoch milliseconds from System.currentTimeMillis.
        Menu menu = new Menu(categories, System.currentTimeMillis());
        // The venue is taken from the subscription passed in, not from the response.
        menu.setVenue(subscription.getVenue());
        return menu;
    }
}
