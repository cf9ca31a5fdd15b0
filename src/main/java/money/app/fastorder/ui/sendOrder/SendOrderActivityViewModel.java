/*
 * Shapes the checkout data into the call OrderManager expects, and forwards cart clearing for a
 * venue. processOrder sends only the draft order's remote id, not the whole draft, and converts
 * the order metadata to a JSON object before both go to placeOrder. Its checked exceptions pass
 * unchanged to the caller.
 */
package money.app.fastorder.ui.sendOrder;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.converters.OrderMetadataConverter;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.OrderMetadata;

public class SendOrderActivityViewModel {
    private final OrderManager mOrderManager;

    @Inject
    public SendOrderActivityViewModel(OrderManager orderManager) {
        mOrderManager = orderManager;
    }

    public void processOrder(Subscription subscription, DraftOrder draftOrder, Venue.PaymentOption paymentOption, Address deliveryAddress, OrderMetadata orderMetadata) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        // Each call asks the manager to place the order anew; SendOrderActivity keeps it from
        // running again after a success through its mIsOrderPlaced flag.
        mOrderManager.placeOrder(subscription, draftOrder.getRemoteId(), paymentOption, deliveryAddress, OrderMetadataConverter.toJsonObject(orderMetadata));
    }

    /**
     * SendOrderActivity calls this only after processOrder has succeeded, so the venue's cart is
     * emptied only once the order has been placed.
     */
    public void clearCartOrder(Venue venue){
        mOrderManager.clearCartOrder(venue);
    }
}
