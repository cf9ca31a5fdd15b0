/*
 * Fetches wallet data from the backend: the wallet account, its saved cards, the payment history,
 * and URLs for adding a card or paying. Each method makes one synchronous call and has
 * assertForErrors check the response before converting the body's "result" member. Nothing is
 * cached locally.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.PaymentTransactionConverter;
import money.app.fastorder.data.converters.WalletAccountConverter;
import money.app.fastorder.data.converters.WalletCardConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;
import money.app.fastorder.ui.domain.comparators.TransactionDateComparator;

import retrofit2.Response;

public class RemoteWalletRepository {

    /**
     * getService() on this client supplies the Retrofit service, and each method fetches it at the
     * time of the call.
     */
    private FastOrderApiClient mApiClient;

    @Inject
    public RemoteWalletRepository(FastOrderApiClient apiClient) {
        this.mApiClient = apiClient;
    }

    /**
     * The wallet is looked up by the customer's account id, and the "result" object is converted
     * by WalletAccountConverter.
     */
    public WalletAccount getWalletAccount(String accountId) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        Response<JsonObject> response = mApiClient.getService().getWalletAccount(accountId).execute();
        RetrofitErrorHandler.assertForErrors(response);
        return WalletAccountConverter.fromJson(response.body().get("result").getAsJsonObject());

    }

    /**
     * Both the wallet account id and the venue's terminal token are sent, so the cards are read
     * within that wallet.
     */
    public List<WalletCard> getWalletCards(String walletAccountId, String terminalToken) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException {
        Response<JsonObject> response = mApiClient.getService().getWalletCards(walletAccountId, terminalToken).execute();
        RetrofitErrorHandler.assertForErrors(response);
        // "result" must be a JSON array, and WalletCardConverter converts it into cards.
        return WalletCardConverter.fromJson(response.body().get("result").getAsJsonArray());
    }

    /**
     * The list is sorted in place by TransactionDateComparator before it is returned, so callers
     * get it in that comparator's date order. Collections.sort needs the converter to return a
     * mutable list.
     */
    public List<PaymentTransaction> getTransactionsHistory(String accountId) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException {
        Response<JsonObject> response = mApiClient.getService().getTransactionsHistory(accountId).execute();
        RetrofitErrorHandler.assertForErrors(response);
        List<PaymentTransaction> transactions = PaymentTransactionConverter.fromJson(response.body().get("result").getAsJsonArray());
        Collections.sort(transactions, new TransactionDateComparator());
        return transactions;
    }

    public String generateAddCardUrl(String accountId) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException {
        Response<JsonObject> response = mApiClient.getService().generateAddCardUrl(accountId).execute();
        RetrofitErrorHandler.assertForErrors(response);
        JsonObject jObject = response.body().get("result").getAsJsonObject();

        // JsonObject.get returns null for a missing "url" key, so getAsString then fails with a
        // NullPointerException.
        return jObject.get("url").getAsString();

    }

    /**
     * The URL is tied to this customer, draft order and card. A missing "url" fails with a Gson
     * error rather than a domain exception.
     */
    public String generateTransactionUrl(String customerId, String draftOrderId, String cardId) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException {
        // The three ids are passed in the order customer, draft order, card, matching the service
        // method's parameters.
        Response<JsonObject> response = mApiClient.getService().generateTransactionUrl(customerId, draftOrderId, cardId).execute();


        // A response that assertForErrors rejects does not reach the Gson chain below.
        RetrofitErrorHandler.assertForErrors(response);

        return response.body().get("result").getAsJsonObject().get("url").getAsString();
    }
}
