/*
 * Wraps a Retrofit client that posts form-encoded calls to server functions and parses each reply
 * as a Gson JsonObject. The constructor builds an OkHttp client with a logging interceptor and the
 * auth interceptor, then points Retrofit at the base URL taken from resources. Callers must get
 * the endpoint interface through getService. It refuses with NoInternetException when there is no
 * connection, and otherwise returns one service instance that is created on the first successful
 * call and then reused.
 */
package money.app.fastorder.dal.remote.restClients;

import android.content.Context;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import money.app.fastorder.R;
import money.app.fastorder.dal.remote.requestInterceptors.AuthRequestInterceptor;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.utils.InternetConnectionUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class FastOrderApiClient {

    /**
     * Built once in the constructor and kept for the lazy creation of the service interface.
     */
    private Retrofit mRetrofitClient;
    /**
     * Stays null until getService first passes the connectivity check, then is reused by every
     * later call.
     */
    private FastOrderApiService mFastOrderApiService;
    /**
     * Kept for the connectivity check that getService runs on every call.
     */
    private Context mContext;

    @Inject
    public FastOrderApiClient(Context context, AuthRequestInterceptor authRequestInterceptor) {

        mContext = context;

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor passes requests through without logging anything.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before the auth headers are attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(authRequestInterceptor)
                .build();

        // Every relative path below, such as "functions/cancelOrder", is resolved against this
        // base URL, and Retrofit requires that URL to end with a slash.
        mRetrofitClient = new Retrofit.Builder().baseUrl(mContext.getString(R.string.server_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Checks connectivity before returning the service, even when the service is already cached,
     * so an offline device gets NoInternetException here instead of a failure when the call runs.
     */
    public FastOrderApiService getService() throws NoInternetException {

        if (!InternetConnectionUtils.isInternetConnectionAvailable(mContext)) {
            throw new NoInternetException("No internet connection");
        }

        if (mFastOrderApiService == null) {
            mFastOrderApiService = mRetrofitClient.create(FastOrderApiService.class);
        }

        return mFastOrderApiService;
    }

    /**
     * Each method returns an unsent Call, and nothing goes over the network until the caller
     * executes or enqueues it. Retrofit converts each field value to a string, so a latitude of
     * 51.5 is sent as "51.5" and a payment type of 2 as "2". A null field is left out of the form
     * body entirely, which applies to optional values such as voucherId, facebookId or googleId.
     */
    public interface FastOrderApiService {

        @FormUrlEncoded
        @POST("functions/cancelOrder")
        Call<JsonObject> cancelOrder(@Field("customerId") String customerId, @Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("functions/getCustomerActiveOrders")
        Call<JsonObject> getActiveOrders(@Field("customerId") String customerId);

        @FormUrlEncoded
        @POST("functions/getCustomerHistoryOrders")
        Call<JsonObject> getHistoryOrders(@Field("customerId") String customerId);

        @FormUrlEncoded
        @POST("functions/getCustomerSavedAddresses")
        Call<JsonObject> getCustomerSavedAddresses(@Field("customerId") String customerId);

        @FormUrlEncoded
        @POST("functions/getDeliveryAvailableAddresses")
        Call<JsonObject> getDeliveryAvailableAddresses(@Field("subscriptionId") String subscriptionId);

        @FormUrlEncoded
        @POST("functions/customerLogin")
        Call<JsonObject> login(@Field("customerId") String customerId, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("email") String email, @Field("phoneNumber") String phoneNumber, @Field("facebookId") String facebookId, @Field("googleId") String googleId);

        @FormUrlEncoded
        @POST("functions/resendAuthenticationSms")
        Call<JsonObject> resendAuthenticationSms(@Field("customerId") String customerId);

        @FormUrlEncoded
        @POST("functions/validateCustomerAccount")
        Call<JsonObject> validateCustomerAccount(@Field("customerId") String customerId, @Field("verificationCode") String verificationCode);

        @FormUrlEncoded
        @POST("functions/getCustomerMenu")
        Call<JsonObject> getProductCatalog(@Field("subscriptionId") String subscriptionId);

        /**
         * The cart is passed as one pre-serialized string field, not as separate form fields.
         */
        @FormUrlEncoded
        @POST("functions/getCartOrderPreview")
        Call<JsonObject> getCartOrderPreview(@Field("subscriptionId") String subscriptionId, @Field("cart") String cart, @Field("voucherId") String voucherId);

        @FormUrlEncoded
        @POST("functions/initCheckout")
        Call<JsonObject> initCheckout(@Field("subscriptionId") String subscriptionId, @Field("cart") String cart, @Field("voucherId") String voucherId);

        /**
         * The payment type is sent as an int, and the metadata goes out as a single string field.
         */
        @FormUrlEncoded
        @POST("functions/placeOrder")
        Call<JsonObject> placeOrder(@Field("subscriptionId") String subscriptionId, @Field("draftOrderId") String draftOrderId, @Field("paymentType") int paymentType, @Field("addressId") String addressId, @Field("metadata") String metadata);

        @FormUrlEncoded
        @POST("functions/validateVoucherCode")
        Call<JsonObject> validateVoucherCode(@Field("voucherCode") String voucherCode, @Field("venueId") String venueId, @Field("customerId") String customerId);

        /**
         * The order type and the coordinates go out as form values alongside the customer id.
         */
        @FormUrlEncoded
        @POST("functions/getCustomerHomeFeed")
        Call<JsonObject> getHomeFeed(@Field("customerId") String customerId, @Field("orderType") int orderType, @Field("latitude") double latitude, @Field("longitude") double longitude);

        @FormUrlEncoded
        @POST("functions/registerCustomer")
        Call<JsonObject> registerCustomer(@Field("os") String os, @Field("installationId") String installationId);

        @FormUrlEncoded
        @POST("functions/subscribeVenue")
        Call<JsonObject> subscribeVenue(@Field("venueId") String venueId, @Field("installationId") String installationId, @Field("orderType") int orderType, @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("qrData") String qrData);

        @FormUrlEncoded
        @POST("functions/updateProfileInfo")
        Call<JsonObject> updateAccountInfo(@Field("customerId") String customerId, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("email") String email, @Field("phoneNumber") String phoneNumber);

        @FormUrlEncoded
        @POST("functions/getAccountInfo")
        Call<JsonObject> requestAccountInfo(@Field("facebookId") String facebookId, @Field("googleId") String googleId, @Field("phoneNumber") String accountPhone);

        @FormUrlEncoded
        @POST("functions/logEventPromoPushOpened")
        Call<JsonObject> logEventPromoPushOpened(@Field("customerId") String customerId, @Field("notificationId") String notificationId);

        @FormUrlEncoded
        @POST("functions/atTheTableCallWaiter")
        Call<JsonObject> atTheTableCallWaiter(@Field("subscriptionId") String subscriptionId);

        @FormUrlEncoded
        @POST("functions/atTheTableAskCheckout")
        Call<JsonObject> atTheTableAskCheckout(@Field("subscriptionId") String subscriptionId, @Field("paymentType") int paymentType);

        @FormUrlEncoded
        @POST("functions/closeSubscription")
        Call<JsonObject> closeSubscription(@Field("subscriptionId") String subscriptionId);

        @FormUrlEncoded
        @POST("functions/getCustomerOnlinePayments")
        Call<JsonObject> getTransactionsHistory(@Field("customerId") String customerId);

        @POST("functions/getEmersonBuildings")
        Call<JsonObject> getEmersonBuildings();

        @FormUrlEncoded
        @POST("functions/getWalletAccount")
        Call<JsonObject> getWalletAccount(@Field("customerId") String customerId);

        @FormUrlEncoded
        @POST("functions/generateAddWalletCardUrl")
        Call<JsonObject> generateAddCardUrl(@Field("customerId") String customerId);

        @FormUrlEncoded
        @POST("functions/getWalletCards")
        Call<JsonObject> getWalletCards(@Field("walletAccountId") String walletAccountId,
                                        @Field("terminalToken") String terminalToken);

        @FormUrlEncoded
        @POST("functions/generateWalletTransactionUrl")
        Call<JsonObject> generateTransactionUrl(@Field("customerId") String customerId,
                                                @Field("draftOrderId") String draftOrderId,
                                                @Field("cardId") String cardId);

        /**
         * The address id is sent under the form key "objectId", not "addressId".
         */
        @FormUrlEncoded
        @POST("functions/deleteCustomerAddress")
        Call<JsonObject> deleteAddress(@Field("objectId") String addressId,
                                       @Field("customerId") String customerId);

        /**
         * The same "objectId" key identifies the address here. The two coordinates are sent as
         * separate decimal fields.
         */
        @FormUrlEncoded
        @POST("functions/saveCustomerAddress")
        Call<JsonObject> saveAddress(@Field("objectId") String addressId,
                                     @Field("customerId") String customerId,
                                     @Field("addressLineOne") String addressLine1,
                                     @Field("addressLineTwo") String addressLine2,
                                     @Field("latitude") double latitude,
                                     @Field("longitude") double longitude);

        @FormUrlEncoded
        @POST("functions/closeOrder")
        Call<JsonObject> finaliseOrder(@Field("customerId") String customerId,
                                       @Field("orderId") String orderId);
    }
}
