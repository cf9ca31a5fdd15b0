/*
 * Holds home-screen state: the last loaded home feed and the selected delivery address.
 * loadHomeFeed fetches a feed for an account, order type and position, rejects one without a
 * nearby-venue list, and sorts that list before storing the feed; the getters read from the stored
 * feed. The selected address is kept in memory and its id saved through shared preferences, and
 * fetchSelectedAddress restores it by matching that id against the current account's addresses.
 * unsubscribeVenue closes the active subscription if there is one.
 */
package money.app.fastorder.ui.venuesMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.RemoteVenuesRepository;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.HomeFeed;
import money.app.fastorder.data.model.PromoBanner;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.domain.comparators.NearbyRestaurantsComparator;

public class HomeScreenViewModel {

    private AccountManager mAccountManager;
    private AccountService mAccountService;
    private RemoteVenuesRepository mRemoteVenuesRepository;
    private SubscribeManager mSubscribeManager;
    private SharedPrefsManager mSharedPrefsManager;

    /**
     * Null until loadHomeFeed succeeds. getOrderType and getNearbyVenues use it without a null
     * check, so they need a successful load first.
     */
    private HomeFeed mHomeFeed;

    /**
     * Selection kept in memory; only its id is persisted.
     */
    private Address mSelectedAddress;

    @Inject
    public HomeScreenViewModel(AccountManager accountManager, AccountService accountService,
                               RemoteVenuesRepository remoteVenuesRepository,
                               SubscribeManager subscribeManager, SharedPrefsManager sharedPrefsManager) {
        mAccountManager = accountManager;
        mAccountService = accountService;
        mRemoteVenuesRepository = remoteVenuesRepository;
        mSubscribeManager = subscribeManager;
        mSharedPrefsManager = sharedPrefsManager;
    }

    public Venue.OrderType getOrderType() {
        return mHomeFeed.orderType;
    }

    public void fetchSelectedAddress() throws NoInternetException, TimeoutException, IOException, NotFoundException,
            GenericException, InvalidStateException {
        String addressId = mSharedPrefsManager.getSelectedDeliveryAddressId();
        // With no stored id there is nothing to restore, and the address in memory is left as it
        // is.
        if (addressId == null) {
            return;
        }

        List<Address> addressList = mAccountManager.getCustomerAddresses(mAccountService.getCurrentAccount());
        // Every address whose id matches is applied, so with duplicate ids the last match wins; no
        // match leaves the selection unchanged.
        for (Address address : addressList) {
            if(address.getId().equals(addressId)){
                setCurrentAddress(address);
            }
        }

    }

    public void setCurrentAddress(Address address){
        // Null is ignored, which keeps both the previous selection and the stored id.
        if(address == null){
            return;
        }
        mSelectedAddress = address;
        // Persists the id so that fetchSelectedAddress can restore the address later.
        mSharedPrefsManager.setSelectedDeliveryAddressId(address.getId());
    }

    public Address getSelectedAddress() {
        return mSelectedAddress;
    }

    public void loadHomeFeed(Account account, Venue.OrderType orderType, double latitude, double longitude) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {
        HomeFeed homeFeed = mRemoteVenuesRepository.getHomeFeed(account.getId(), orderType, latitude, longitude);
        // A feed without a nearby list fails here and the previous feed stays, because mHomeFeed
        // is replaced only after the check and the sort.
        if (homeFeed.nearbyVenues == null) {
            throw new GenericException("NULL Nearby venues list");
        }
        // Sorts the fetched list in place, in the order the comparator defines.
        Collections.sort(homeFeed.nearbyVenues, new NearbyRestaurantsComparator());
        mHomeFeed = homeFeed;
    }

    /**
     * Empty list before any feed is loaded, or when the feed has no banners.
     */
    public List<PromoBanner> getPromoBanners() {
        if (mHomeFeed == null || mHomeFeed.promoBanners == null) {
            return new ArrayList<>();
        } else {
            // Returns the feed's own list, not a copy.
            return mHomeFeed.promoBanners;
        }
    }

    public List<Venue> getNearbyVenues() {
        return mHomeFeed.nearbyVenues;
    }

    public void unsubscribeVenue() {
        // With no active subscription there is nothing to close.
        Subscription activeSubscription = mSubscribeManager.getActiveSubscription();
        if (activeSubscription != null) {
            mSubscribeManager.closeSubscription(activeSubscription.getId());
        }
    }
}
