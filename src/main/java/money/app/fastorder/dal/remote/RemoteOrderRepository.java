/*
 * Calls the backend's order endpoints. Two list an account's active and past orders, two cancel or
 * finalise an active order, and two send at-the-table requests that each return the resulting
 * ActiveOrder. Each method makes one synchronous Retrofit call and passes the response to
 * RetrofitErrorHandler.assertForErrors before touching the body. Where a body is used,
 * OrderConverter turns its "result" member into the requested order class.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.OrderConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.HistoryOrder;

import retrofit2.Response;

public class RemoteOrderRepository
{

    private FastOrderApiClient mApiClient;

    @Inject
    public RemoteOrderRepository(FastOrderApiClient apiClient)
    {
        mApiClient = apiClient;
    }

    /**
     * The same OrderConverter call serves both list endpoints. The class argument picks
     * ActiveOrder here and HistoryOrder in getHistoryOrders.
     */
    public List<ActiveOrder> getActiveOrders(String accountId) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException
    {
        Response<JsonObject> response = mApiClient.getService().getActiveOrders(accountId).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return OrderConverter.fromJson(response.body().get("result").getAsJsonArray(), ActiveOrder.class);
    }

    /**
     * The order is identified by its remote id together with the account id. The response body is
     * not read, so returning normally means assertForErrors did not throw.
     */
    public void cancelOrder(Account account, ActiveOrder activeOrder) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException
    {
        Response<JsonObject> response = mApiClient.getService().cancelOrder(account.getId(), activeOrder.getRemoteId()).execute();
        RetrofitErrorHandler.assertForErrors(response);
    }

    /**
     * Sends the same account id and remote id pair as cancelOrder, to the finalise endpoint.
     */
    public void finaliseOrder(Account account, ActiveOrder activeOrder) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException
    {
        Response<JsonObject> response = mApiClient.getService().finaliseOrder(account.getId(), activeOrder.getRemoteId()).execute();
        RetrofitErrorHandler.assertForErrors(response);
    }

    public List<HistoryOrder> getHistoryOrders(String accountId) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException
    {
        Response<JsonObject> response = mApiClient.getService().getHistoryOrders(accountId).execute();

        RetrofitErrorHandler.assertForErrors(response);
        return OrderConverter.fromJson(response.body().get("result").getAsJsonArray(), HistoryOrder.class);
    }

    /**
     * Sends only the subscription id. The returned object goes through the single-object form of
     * OrderConverter.fromJson.
     */
    public ActiveOrder callWaiter(String subscriptionId) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException
    {
        Response<JsonObject> response = mApiClient.getService().atTheTableCallWaiter(subscriptionId).execute();


        RetrofitErrorHandler.assertForErrors(response);

        return OrderConverter.fromJson(response.body().get("result").getAsJsonObject(), ActiveOrder.class);
    }

    public ActiveOrder askCheckout(String subscriptionId, Venue.PaymentOption paymentOption) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException
    {
        // The payment option is sent as its enum ordinal. For example, the first
        // Venue.PaymentOption constant is sent as 0, so reordering the constants changes the
        // number the server receives.
        Response<JsonObject> response = mApiClient.getService().atTheTableAskCheckout(subscriptionId, paymentOption.ordinal()).execute();


        RetrofitErrorHandler.assertForErrors(response);

        return OrderConverter.fromJson(response.body().get("result").getAsJsonObject(), ActiveOrder.class);
    }
}
