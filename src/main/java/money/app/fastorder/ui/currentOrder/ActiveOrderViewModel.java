/*
 * Exposes the active-order operations the current-order screen needs by forwarding each call
 * unchanged to the injected OrderManager, with no caching or state of its own. The fragment runs
 * the sync, cancel and pickup calls on a background thread and afterwards reads the updated list
 * through getActiveOrders.
 */
package money.app.fastorder.ui.currentOrder;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;

public class ActiveOrderViewModel {

    protected OrderManager mOrderManager;


    @Inject
    public ActiveOrderViewModel(OrderManager orderManager) {
        mOrderManager = orderManager;
    }


    public List<ActiveOrder> getActiveOrders() {
        return mOrderManager.getActiveOrders();
    }

    /**
     * Every checked exception the manager's sync may raise is declared and none is caught here, so
     * callers must handle network, timeout, lookup, storage and state failures themselves.
     */
    public void syncRemoteActiveOrder(Venue venue) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, SQLException, InvalidStateException {
        mOrderManager.syncActiveOrders(venue);
    }

    public void cancelOrder(Account account, ActiveOrder order) throws NotFoundException, SQLException, TimeoutException, IOException, NoInternetException, GenericException, InvalidStateException {
        mOrderManager.cancelOrder(account, order);
    }

    public void confirmOrderPickup(Account account, ActiveOrder order) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, SQLException, InvalidStateException {
        mOrderManager.confirmOrderPickup(account, order);
    }
}
