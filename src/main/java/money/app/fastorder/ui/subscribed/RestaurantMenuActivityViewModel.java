package money.app.fastorder.ui.subscribed;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.MenuManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.menu.Menu;

/**
 * Purpose: Venue menu view state manager
 **/

public class RestaurantMenuActivityViewModel {

    private Menu mMenu;
    private Subscription mSubscription;

    private SubscribeManager mSubscribeManager;
    private MenuManager mMenuManager;

    @Inject
    public RestaurantMenuActivityViewModel(SubscribeManager subscribeManager, MenuManager menuManager) {

        this.mSubscribeManager = subscribeManager;
        this.mMenuManager = menuManager;
    }

    /**
     * A null delivery address sends 0.0 for both coordinates. The result is stored, so a later
     * getSubscription call is non-null only if the manager returned one.
     */
    public Subscription subscribeVenue(Venue venueToSubscribe, Venue.OrderType orderType, Address deliveryAddress, String qrData) throws IOException, NoInternetException, TimeoutException, GenericException, SQLException, NotFoundException, InvalidStateException {

        double latitude = deliveryAddress != null ? deliveryAddress.getLatitude() : 0.0;
        double longitude = deliveryAddress != null ? deliveryAddress.getLongitude() : 0.0;
        return (mSubscription = mSubscribeManager.subscribeVenue(venueToSubscribe, orderType, latitude, longitude, qrData));
    }

    public void setSubscription(Subscription subscription) {

        this.mSubscription = subscription;
    }

    public Subscription getSubscription() {

        return mSubscription;
    }

    /**
     * Requires a subscription to be set first, either from the intent extra or from
     * subscribeVenue.
     */
    public void fetchProductCatalog() throws Exception {

        mMenu = mMenuManager.fetchProductCatalog(mSubscription);
    }

    public Menu getMenu() {

        return mMenu;
    }
}
