/*
 * Adds table-session operations to the shared active-order view model: grouping the cached active
 * orders by customer with the signed-in account's group first, and passing call-waiter and
 * ask-checkout requests to OrderManager. The order manager comes from the superclass;
 * AccountService is used here only to identify the current account while grouping.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.ui.currentOrder.ActiveOrderViewModel;

public class TableOrderViewModel extends ActiveOrderViewModel {

    private AccountService mAccountService;

    @Inject
    public TableOrderViewModel(OrderManager orderManager, AccountService accountService) {
        super(orderManager);

        mAccountService = accountService;
    }

    /**
     * Returns insertion-ordered groups: with current account A and orders [B1, A1, C1, B2], the
     * result is {A:[A1], B:[B1, B2], C:[C1]}.
     */
    public LinkedHashMap<String, List<ActiveOrder>> getGroupedActiveOrders() {

        LinkedHashMap<String, List<ActiveOrder>> groupedOrders = new LinkedHashMap<>();
        // Both passes walk this same list, so the order within each group follows the manager's
        // order.
        List<ActiveOrder> orders = mOrderManager.getActiveOrders();

        // First put my orders
        for (ActiveOrder activeOrder : orders) {

            // The first pass takes only the current account's orders so its key is inserted first;
            // orders with a null customer are skipped in both passes and never appear.
            if (activeOrder.getCustomer() != null && mAccountService.getCurrentAccount().getId().equals(activeOrder.getCustomer().getId())) {
                if (groupedOrders.get(activeOrder.getCustomer().getId()) == null) {
                    groupedOrders.put(activeOrder.getCustomer().getId(), new ArrayList<ActiveOrder>());
                }

                List<ActiveOrder> orderList = groupedOrders.get(activeOrder.getCustomer().getId());
                orderList.add(activeOrder);
            }
        }

        // Then put everyone else's orders
        for (ActiveOrder activeOrder : orders) {

            // The second pass adds every other customer, keys appearing in the order of each
            // customer's first order.
            if (activeOrder.getCustomer() != null && !mAccountService.getCurrentAccount().getId().equals(activeOrder.getCustomer().getId())) {
                if (groupedOrders.get(activeOrder.getCustomer().getId()) == null) {
                    groupedOrders.put(activeOrder.getCustomer().getId(), new ArrayList<ActiveOrder>());
                }

                List<ActiveOrder> orderList = groupedOrders.get(activeOrder.getCustomer().getId());
                orderList.add(activeOrder);
            }
        }
        return groupedOrders;
    }

    /**
     * Returns the order the manager creates; the fragment ignores it and syncs instead, and
     * catches all of these exceptions together.
     */
    public ActiveOrder callWaiter(Subscription subscription) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, InvalidStateException {
        return mOrderManager.callWaiter(subscription);
    }

    /**
     * Same delegation as callWaiter, with the payment option chosen in the dialog passed through.
     */
    public ActiveOrder askCheckout(Subscription subscription, Venue.PaymentOption paymentOption) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, InvalidStateException {
        return mOrderManager.askCheckout(subscription, paymentOption);
    }
}
