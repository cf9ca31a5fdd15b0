/*
 * Connects ordering to the remote API, the local order store and on-device notifications. Each
 * remote operation builds a Retrofit call from mApiClient's service and runs it synchronously on
 * the calling thread. It then passes the response to RetrofitErrorHandler.assertForErrors and only
 * after that converts the body's "result" member into model objects. Local operations wrap
 * OrderRepository and log SQLException to FOCrashlytics instead of throwing it. Push-driven
 * handlers start a new thread, rebuild the local active orders through syncActiveOrders, show a
 * notification and post EventOrderStatusChanged.
 */
package money.app.fastorder.bll;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.local.OrderRepository;
import money.app.fastorder.dal.remote.RemoteOrderRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.AddressConverter;
import money.app.fastorder.data.converters.OrderConverter;
import money.app.fastorder.data.converters.OrderItemConverter;
import money.app.fastorder.data.converters.flavourSpecific.EmersonBuildingConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.receivers.FOPushNotificationReceiver;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class OrderManager {

    private FastOrderApiClient mApiClient;
    private OrderRepository mOrderRepository;
    private FONotificationPresenter mFONotificationPresenter;
    private RemoteOrderRepository mRemoteOrderRepository;
    private AccountService mAccountService;

    @Inject
    public OrderManager(FastOrderApiClient apiClient, OrderRepository orderRepository,
                        FONotificationPresenter FONotificationPresenter,
                        RemoteOrderRepository remoteOrderRepository,
                        AccountService accountService){
        mApiClient = apiClient;
        mOrderRepository = orderRepository;
        mFONotificationPresenter = FONotificationPresenter;
        mRemoteOrderRepository = remoteOrderRepository;
        mAccountService = accountService;
    }

    /**
     * Blocks on call.execute(), so it must run off the Android main thread. The "result" member
     * must be a JSON array for the conversion to succeed.
     */
    public List<EmersonBuilding> getEmersonBuildings() throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException {
        Call<JsonObject> call = mApiClient.getService().getEmersonBuildings();
        Response<JsonObject> response = call.execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject body = response.body();
        return EmersonBuildingConverter.fromJson(body.get("result").getAsJsonArray());
    }

    public CartOrder getCartOrderPreview(CartOrder cartOrder, String subscriptionId) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        // A null cart fails fast as NotFoundException before any network request is made.
        if(cartOrder == null)
            throw new NotFoundException("Null cart order");

        // Items go over the wire as the string form of a JSON array. The voucher is sent as its
        // remote id, or null when the cart has none.
        Call<JsonObject> call = mApiClient.getService().getCartOrderPreview(
                subscriptionId,
                OrderItemConverter.toJsonArray(cartOrder.getOrderItems()).toString(),
                cartOrder.getVoucher() != null ? cartOrder.getVoucher().getRemoteId() : null);

        Response<JsonObject> response = call.execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject body = response.body();
        // The server's priced view comes back as a new CartOrder. The cartOrder argument is not
        // updated or saved here.
        return OrderConverter.fromJson(body.get("result").getAsJsonObject(), CartOrder.class);
    }

    /**
     * Sends the same request shape as getCartOrderPreview, but the result is converted into a
     * DraftOrder.
     */
    public DraftOrder initCheckout(CartOrder cartOrder, String subscriptionId) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        if(cartOrder == null)
            throw new NotFoundException("Null cart order");

        Call<JsonObject> call = mApiClient.getService().initCheckout(
                subscriptionId,
                OrderItemConverter.toJsonArray(cartOrder.getOrderItems()).toString(),
                cartOrder.getVoucher() != null ? cartOrder.getVoucher().getRemoteId() : null);

        Response<JsonObject> response = call.execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject body = response.body();
        return OrderConverter.fromJson(body.get("result").getAsJsonObject(), DraftOrder.class);
    }

    /**
     * Only the subscription id is sent, so subscription must be non-null.
     */
    public List<Address> getDeliveryAvailableAddresses(Subscription subscription) throws NotFoundException, TimeoutException, GenericException, IOException, NoInternetException, InvalidStateException {
        Call<JsonObject> call = mApiClient.getService().getDeliveryAvailableAddresses(
                subscription.getId());

        Response<JsonObject> response = call.execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject body = response.body();
        return AddressConverter.fromJson(body.get("result").getAsJsonArray());
    }

    public void placeOrder(Subscription subscription, String pickUpTime,
                           Venue.PaymentOption paymentOption, Address deliveryAddress,
                           JsonObject extrasJson) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        // Extras are sent as a serialized JSON string, or null when no extras object is given.
        String extras = extrasJson != null ? extrasJson.toString() : null;
        // The payment option is sent as its enum ordinal, so reordering Venue.PaymentOption
        // constants changes what the server receives; for example, the first declared constant
        // sends 0. The delivery address is sent as its id, or null.
        Call<JsonObject> call = mApiClient.getService().placeOrder(
                subscription.getId(),
                pickUpTime,
                paymentOption.ordinal(),
                (deliveryAddress != null ? deliveryAddress.getId() : null),
                extras);

        Response<JsonObject> response = call.execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject body = response.body();
        ActiveOrder activeOrder = OrderConverter.fromJson(body.get("result").getAsJsonObject(), ActiveOrder.class);
        // The returned order carries the subscription's venue before it is stored locally.
        activeOrder.setVenue(subscription.getVenue());

        // A local save failure is only logged. The order has already been placed remotely, so the
        // method still returns normally, and the local copy may be absent until the next
        // syncActiveOrders.
        try {
            mOrderRepository.save(activeOrder);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Each save overload delegates to OrderRepository and logs any SQLException instead of
     * propagating it, so callers get no signal of failure.
     */
    public void save(CartOrder order) {
        try {
            mOrderRepository.save(order);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    public void save(ActiveOrder activeOrder) {
        try {
            mOrderRepository.save(activeOrder);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    public void save(OrderItem orderItem) {
        try {
            mOrderRepository.save(orderItem);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Returns null when the query fails, which is distinct from an empty list meaning no active
     * orders.
     */
    public List<ActiveOrder> getActiveOrders() {
        try {
            return mOrderRepository.getAllActiveOrders();
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }

        return null;
    }

    public ActiveOrder getActiveOrder(int activeOrderId) {
        try {
            return mOrderRepository.getActiveOrder(activeOrderId);
        }catch (SQLException e){
            FOCrashlytics.logException(e);
        }

        return null;
    }

    public CartOrder getCartOrder(Venue venue) {
        try {
            return mOrderRepository.getCartOrder(venue);
        }catch (SQLException e){
            FOCrashlytics.logException(e);
        }

        return null;
    }

    /**
     * Looks up the venue's cart and deletes it. A failure in either step is logged together.
     */
    public void clearCartOrder(Venue venue) {
        try {
            mOrderRepository.delete(mOrderRepository.getCartOrder(venue));
        }catch (SQLException e){
            FOCrashlytics.logException(e);
        }
    }

    public void deleteOrderItem(OrderItem orderItem) {
        try {
            mOrderRepository.delete(orderItem);
        }catch(SQLException e){
            FOCrashlytics.logException(e);
        }
    }

    public void deleteVoucher(Voucher voucher) {
        try {
            mOrderRepository.delete(voucher);
        }catch(SQLException e){
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Returns at once; the work runs on a new thread. Every path ends in a notification with the
     * given timestamp and status.
     */
    public void onOrderUpdated(Venue venue, String activeOrderRemoteId, long timestamp,
                               FOPushNotificationReceiver.OrderUpdateStatus status) {

        (new Thread(() -> {
            try {
                List<ActiveOrder> newActiveOrders = syncActiveOrders(venue);

                // With no active orders left after the sync, the notification is shown without an
                // order.
                if(newActiveOrders.isEmpty()){
                    mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null,
                            timestamp, status);
                }else {
                    // Linear search for the first order whose remote id equals
                    // activeOrderRemoteId. If none matches, orderUpdated stays null and the
                    // notification gets null, as in the empty case.
                    ActiveOrder orderUpdated = null;
                    for (ActiveOrder activeOrder : newActiveOrders)
                        if (activeOrder.getRemoteId().equals(activeOrderRemoteId))
                        {
                            orderUpdated = activeOrder;
                            break;
                        }

                    mFONotificationPresenter.displayOrderStatusUpdateNotification(venue,
                            orderUpdated, timestamp, status);
                }

                // Posts only when someone subscribes, so EventBus raises no NoSubscriberEvent when
                // no screen is listening.
                if(EventBus.getDefault().hasSubscriberForEvent(EventOrderStatusChanged.class))
                    EventBus.getDefault().post(new EventOrderStatusChanged());
            }catch(Exception e){

                // Catches every exception, runtime ones included, then still shows the
                // notification without an order, so the user sees the status update even when the
                // sync fails.
                FOCrashlytics.logException(e);
                mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null, timestamp,
                        status);
            }
        })).start();

    }

    /**
     * Runs on a new thread. The status follows quickActionType: AT_THE_TABLE_CALL_WAITER maps to
     * CALL_WAITER_CONFIRMED, and any other type maps to ASK_CHECKOUT_CONFIRMED.
     */
    public void onQuickActionConfirmed(Venue venue, Venue.OrderType quickActionType) {
        (new Thread(() -> {
            try {
                syncActiveOrders(venue);

                // Timestamp 0 is passed because no push timestamp exists for a quick action.
                mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null, 0l,
                        quickActionType == Venue.OrderType.AT_THE_TABLE_CALL_WAITER ?
                                FOPushNotificationReceiver.OrderUpdateStatus.CALL_WAITER_CONFIRMED :
                                FOPushNotificationReceiver.OrderUpdateStatus.ASK_CHECKOUT_CONFIRMED);

                if(EventBus.getDefault().hasSubscriberForEvent(EventOrderStatusChanged.class))
                    EventBus.getDefault().post(new EventOrderStatusChanged());
            }catch(Exception e){

                FOCrashlytics.logException(e);
                // On failure the same confirmation is shown as on success, only without the
                // refreshed orders or the event.
                mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null, 0l,
                        quickActionType == Venue.OrderType.AT_THE_TABLE_CALL_WAITER ?
                                FOPushNotificationReceiver.OrderUpdateStatus.CALL_WAITER_CONFIRMED :
                                FOPushNotificationReceiver.OrderUpdateStatus.ASK_CHECKOUT_CONFIRMED);
            }
        })).start();
    }

    /**
     * Replaces every locally stored active order with the server's list for the current account.
     */
    public List<ActiveOrder> syncActiveOrders(Venue venue) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, SQLException, InvalidStateException {
        // Requires a current account; its id selects which active orders the server returns.
        String userId = mAccountService.getCurrentAccount().getId();
        List<ActiveOrder> remoteActiveOrders = mRemoteOrderRepository.getActiveOrders(userId);
        // Local orders are deleted only after the remote fetch succeeds, so a network failure
        // leaves the previous local list in place.
        mOrderRepository.deleteAllActiveOrders();

        for(ActiveOrder activeOrder : remoteActiveOrders) {
            // Every fetched order is tied to the venue passed in, whatever venue it came from.
            activeOrder.setVenue(venue);
            mOrderRepository.save(activeOrder);
        }


        // Returns the store's contents as re-read after the saves, not the fetched list itself.
        return mOrderRepository.getAllActiveOrders();
    }

    /**
     * The remote cancel runs first. If it throws, the local row is kept and the exception reaches
     * the caller.
     */
    public void cancelOrder(Account currentAccount, ActiveOrder orderToCancel) throws SQLException, NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {
        mRemoteOrderRepository.cancelOrder(currentAccount, orderToCancel);
        mOrderRepository.delete(orderToCancel);
    }

    /**
     * Same order as cancelOrder: finalise remotely, then delete the local copy only on success.
     */
    public void confirmOrderPickup(Account currentAccount, ActiveOrder orderToPickup) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, SQLException, InvalidStateException {
        mRemoteOrderRepository.finaliseOrder(currentAccount, orderToPickup);
        mOrderRepository.delete(orderToPickup);
    }

    /**
     * Fetched fresh from the server on each call; history orders are never written to the local
     * store.
     */
    public List<HistoryOrder> getHistoryOrders(Account currentAccount) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        return mRemoteOrderRepository.getHistoryOrders(currentAccount.getId());
    }

    /**
     * The order returned by the server gets the subscription's venue and is stored locally. A
     * failed store is only logged, and the order is returned either way.
     */
    public ActiveOrder callWaiter(Subscription currentSubscription) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        ActiveOrder remoteOrder = mRemoteOrderRepository.callWaiter(currentSubscription.getId());
        remoteOrder.setVenue(currentSubscription.getVenue());

        try {
            mOrderRepository.save(remoteOrder);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }

        return remoteOrder;
    }

    public ActiveOrder askCheckout(Subscription currentSubscription, Venue.PaymentOption currentPaymentOption) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        // The payment option is passed unchanged to the remote repository. The order is then tied
        // to the venue and stored with the same log-only handling as callWaiter.
        ActiveOrder remoteOrder = mRemoteOrderRepository.askCheckout(currentSubscription.getId(), currentPaymentOption);
        remoteOrder.setVenue(currentSubscription.getVenue());

        try {
            mOrderRepository.save(remoteOrder);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }

        return remoteOrder;
    }
}
