/*
 * Delivery-mode home screen: it resolves the customer's delivery address through the view model,
 * loads the home feed for that address, and shows one of several states. The states are loading,
 * address not set, a list of nearby venues, a single venue, or no venues. setupViews starts the
 * chain fetchSelectedAddress, then fetchHomeFeed, then populateHomeFeedLayout. In
 * FragmentHomeDelivery_ the fetch methods run on a background executor and the display methods are
 * posted to the UI thread, so these calls return before their work is done. Failures are logged
 * and shown as a dialog with a retry button.
 */
package money.app.fastorder.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.PromoBanner;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.checkout.deliveryAddress.ActivityChooseDeliveryAddress;
import money.app.fastorder.ui.promoBanner.ViewPromoBanner;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.LoadingView;
import money.app.fastorder.ui.utils.VenueScheduleUtils;
import money.app.fastorder.ui.venuesMap.HomeScreenViewModel;
import money.app.fastorder.ui.venuesMap.NearbyVenuesAdapter;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public class FragmentHomeDelivery extends BaseFragment {

    //region View components
    LoadingView mContainerLoadingData;

    /**
     * The view fields are assigned in FragmentHomeDelivery_.onViewChanged and set back to null in
     * its onDestroyView, so they are null outside the view's lifetime.
     */
    ViewGroup mContainerFeed;

    TextView mTxtCurrentAddressLineOne;

    TextView mTxtCurrentAddressLineTwo;

    ViewPromoBanner mViewPromoBanner;

    RecyclerView mRVNearbyVenues;

    ViewHomeSingleMerchant mViewHomeSingleMerchant;

    ViewGroup mContainerDeliveryAddressNotSet;

    ViewGroup mContainerEmptyNearbyRestaurants;
    //endregion

    @Inject
    HomeScreenViewModel mViewModel;

    @Inject
    AccountManager mAccountManager;

    public static FragmentHomeDelivery newInstance(){
        return new FragmentHomeDelivery_();
    }
    //region Overridden methods
    public void setupViews(){
        fetchSelectedAddress();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume asks the view model to drop its venue subscription; in the subclass this
        // runs on a background thread.
        unsubscribeVenue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        FastOrderApp.component().inject(this);
    }

    @Override
    public void onStop() {
        // Cancels the queued or running tasks tagged "cancelable_task", which are fetchHomeFeed
        // and the feed, address-not-set and error updates. The address fetch, the loading update
        // and the unsubscribe use an empty tag and are not cancelled.
        BackgroundExecutor.cancelAll("cancelable_task", true);
        UiThreadExecutor.cancelAll("cancelable_task");
        super.onStop();
    }

    //endregion
    //region UI view actions
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chosen address is taken only when the result code is RESULT_CANCELED and an Intent
        // is present; any other result leaves the current address and feed unchanged.
        if (requestCode == ActivityChooseDeliveryAddress.REQUEST_CHOOSE_ADDRESS &&
                resultCode == AppCompatActivity.RESULT_CANCELED &&
                data != null) {

            Address chosenAddress = (Address) data.getSerializableExtra("chosenAddress");

            // The address is stored in the view model first, so the fetch that follows loads the
            // feed for it.
            mViewModel.setCurrentAddress(chosenAddress);
            fetchSelectedAddress();
        }
    }

    public void onBtnSetDeliveryAddressPressed(){
        // The result goes to the host activity; it reaches onActivityResult here only when it is
        // passed on, as FragmentHome does for its children.
        ActivityChooseDeliveryAddress.startActivityForResult(getActivity());
    }
    //endregion

    //region Helper methods
    public void displayLayoutLoadingFeed() {
        // The subclass posts this method to the UI thread, so the fragment may already be detached
        // when it runs.
        if (!isAdded()) { return; }

        mContainerFeed.setVisibility(View.GONE);
        mContainerDeliveryAddressNotSet.setVisibility(View.GONE);
        mContainerLoadingData.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading state, resolves the address in the view model (a blocking call on the
     * background thread in the subclass), and then starts the feed load. Any exception is logged
     * and ends in the error dialog.
     */
    public void fetchSelectedAddress() {
        try {
            displayLayoutLoadingFeed();
            mViewModel.fetchSelectedAddress();
            fetchHomeFeed();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        }
    }

    public void fetchHomeFeed() {

        // With no address there is nothing to search around, so the address prompt is shown and no
        // feed request is made.
        if (mViewModel.getSelectedAddress() == null) {
            displayAddressNotSetLayout();
            return;
        }

        try {
            // loadHomeFeed receives the current account, the DELIVERY order type and the address
            // coordinates. populateHomeFeedLayout reads the results back from the view model, so
            // it must run after this call returns.
            mViewModel.loadHomeFeed(mAccountService.getCurrentAccount(),
                    Venue.OrderType.DELIVERY,
                    mViewModel.getSelectedAddress().getLatitude(),
                    mViewModel.getSelectedAddress().getLongitude());
            populateHomeFeedLayout();
        } catch (Exception e){
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        }
    }

    public void displayAddressNotSetLayout() {
        mContainerFeed.setVisibility(View.GONE);
        mContainerLoadingData.setVisibility(View.GONE);
        mContainerDeliveryAddressNotSet.setVisibility(View.VISIBLE);
    }

    public void populateHomeFeedLayout() {
        // Also posted to the UI thread by the subclass, hence the isAdded guard.
        if (!isAdded()) { return; }

        mContainerDeliveryAddressNotSet.setVisibility(View.GONE);

        // Promo banners
        List<String> imageUrls = new ArrayList<>();
        // Only the photo URLs are passed to the carousel, and the banner view is hidden when the
        // view model returns no banners.
        for (PromoBanner promoBanner : mViewModel.getPromoBanners()) {
            imageUrls.add(promoBanner.photoUrl);
        }
        if (imageUrls.isEmpty()) {
            mViewPromoBanner.setVisibility(View.GONE);
        } else {
            mViewPromoBanner.setVisibility(View.VISIBLE);
            mViewPromoBanner.setCarouselItems(imageUrls);
        }

        // Nearby venues
        List<Venue> nearbyVenues = mViewModel.getNearbyVenues();
        // The address lines are refreshed only when an address is set; otherwise they keep their
        // previous text.
        if (mViewModel.getSelectedAddress() != null) {
            mTxtCurrentAddressLineOne.setText(mViewModel.getSelectedAddress().getAddressLineOne());
            mTxtCurrentAddressLineTwo.setText(mViewModel.getSelectedAddress().getAddressLineTwo());
        }
        // The number of venues chooses the layout: zero shows the empty message, one shows the
        // single-merchant view, and two or more show the list.
        if (!nearbyVenues.isEmpty()) {
            if (nearbyVenues.size() > 1) {
                // Home view with several venues
                setupNearbyVenuesLayout(nearbyVenues);
            } else {
                // Home view with single venue
                setupSingleMerchantLayout(nearbyVenues.get(0));
            }
        } else {
            // There are no venues nearby
            setupNoVenuesNearbyLayout();
        }

        // The loader is hidden only after one of the feed states has been made visible, because
        // each setup method shows mContainerFeed.
        mContainerLoadingData.setVisibility(View.GONE);
    }

    public void setupNearbyVenuesLayout(List<Venue> venues) {
        mContainerEmptyNearbyRestaurants.setVisibility(View.GONE);
        mViewHomeSingleMerchant.setVisibility(View.GONE);
        mContainerFeed.setVisibility(View.VISIBLE);
        mRVNearbyVenues.setVisibility(View.VISIBLE);
        // The layout manager and adapter are rebuilt on every populate, so a reload replaces the
        // list instead of updating it.
        mRVNearbyVenues.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Tapping a venue in the list calls goToVenueProductCatalog with that venue.
        mRVNearbyVenues.setAdapter(new NearbyVenuesAdapter(getActivity(), Venue.OrderType.DELIVERY, venues, this::goToVenueProductCatalog));
    }

    public void setupSingleMerchantLayout(Venue venue) {
        mRVNearbyVenues.setVisibility(View.GONE);
        mContainerEmptyNearbyRestaurants.setVisibility(View.GONE);
        mContainerFeed.setVisibility(View.VISIBLE);
        mViewHomeSingleMerchant.setVisibility(View.VISIBLE);
        // The single-merchant view gets the view model's order type rather than the DELIVERY
        // constant used by the list.
        mViewHomeSingleMerchant.setData(getActivity(), venue, mViewModel.getOrderType(), mViewModel.getSelectedAddress());
    }

    private void setupNoVenuesNearbyLayout() {
        mContainerFeed.setVisibility(View.VISIBLE);
        mContainerEmptyNearbyRestaurants.setVisibility(View.VISIBLE);
        mRVNearbyVenues.setVisibility(View.GONE);
        mViewHomeSingleMerchant.setVisibility(View.GONE);
    }

    /**
     * An open venue opens its menu directly. A closed venue first shows a dialog titled with its
     * opening time, and from there the user can still explore the menu or cancel.
     */
    public void goToVenueProductCatalog(Venue venue){
        if(VenueScheduleUtils.isOpen(venue)){
            RestaurantMenuActivity.startActivity(getActivity(), venue, Venue.OrderType.DELIVERY, mViewModel.getSelectedAddress(), null);
        }
        else{
            new AlertDialog.Builder(getContext())
                    .setTitle(VenueScheduleUtils.getReadableOpeningTime(getContext(), venue.getSchedule()))
                    .setMessage(getContext().getString(R.string.warning_restaurant_closed_description))
                    .setPositiveButton(getContext().getString(R.string.explore_menu),
                            (dialog, which) -> RestaurantMenuActivity.startActivity(getActivity(), venue, Venue.OrderType.DELIVERY, mViewModel.getSelectedAddress(), null))
                    .setNegativeButton(getContext().getString(R.string.action_cancel),
                            (dialog, which) -> dialog.dismiss())
                    .show();

        }
    }
    //endregion

    //region Callback methods
    public void displayErrorLoadingVenuesDialog() {
        // Retry calls fetchHomeFeed rather than fetchSelectedAddress, so it reuses the address
        // already held by the view model.
        if (!isAdded()) { return; }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.message_error_loading_venues)
                .setPositiveButton(R.string.action_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fetchHomeFeed();
                    }
                })
                .show();
    }

    public void unsubscribeVenue(){
        mViewModel.unsubscribeVenue();
    }
    //endregion
}
