/*
 * Handles vouchers and promotional pushes. validateVoucherCode asks the API whether a code is
 * valid for a venue and account and returns the resulting Voucher. Incoming promo pushes are
 * handed straight to FONotificationPresenter, and opening one is reported back to the API for the
 * current account. The network methods block on call.execute() and must run off the main thread.
 */
package money.app.fastorder.bll;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.VoucherConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionManager {

    private FastOrderApiClient mApiClient;
    private AccountService mAccountService;
    private FONotificationPresenter mFONotificationPresenter;

    @Inject
    public PromotionManager(FastOrderApiClient apiClient, AccountService accountService,
                            FONotificationPresenter FONotificationPresenter){
        mApiClient = apiClient;
        mAccountService = accountService;
        mFONotificationPresenter = FONotificationPresenter;
    }

    /**
     * Sends the code unchanged, with the venue's remote id and the account id, so venue and
     * account must be non-null. Any error the response check raises propagates to the caller.
     */
    public Voucher validateVoucherCode(String enteredCode, Venue venue, Account account) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        Call<JsonObject> call = mApiClient.getService().validateVoucherCode(
                enteredCode, venue.getRemoteId(), account.getId());

        Response<JsonObject> response = call.execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject body = response.body();
        // The "result" member must be a JSON object; it becomes the Voucher.
        return VoucherConverter.fromJson(body.get("result").getAsJsonObject());
    }

    public void onPromoPushReceived(PromoPushNotification promoPushNotification) {
        mFONotificationPresenter.displayPromoPushNotification(promoPushNotification);
    }

    /**
     * Reporting is best effort: each checked failure is logged and swallowed, so the caller never
     * learns whether the open was recorded.
     */
    public void logEventPromoPushOpened(PromoPushNotification promoPushNotification) {
        try {
            // Uses the account held by AccountService rather than one passed in, so a current
            // account must exist.
            Call<JsonObject> call = mApiClient.getService().logEventPromoPushOpened(
                    mAccountService.getCurrentAccount().getId(), promoPushNotification.getId());

            Response<JsonObject> response = call.execute();
            RetrofitErrorHandler.assertForErrors(response);
        } catch (IOException | NoInternetException | TimeoutException | GenericException | NotFoundException | InvalidStateException e) {
            FOCrashlytics.logException(e);
        }
    }
}
