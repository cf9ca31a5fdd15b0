/*
 * Shows nearby pickup venues on a Google map with a bottom-sheet list, driven by a one-shot device
 * location fix. Once the MapView delivers its map, the location permission and the device location
 * setting are checked, a Play services client is connected, and fused location updates run until
 * the first fix with non-zero coordinates. That fix creates the bottom-sheet behavior, then
 * loadVenues clears the map, centers the camera, asks the injected view model for the home feed
 * and lets populateData fill the banners, the list or single-merchant view and the markers. Each
 * failing step (permission, location off, client connection, network, loading) shows a warning
 * whose retry re-enters this chain at the matching point. mGoogleMap, mBottomSheetBehavior and the
 * venues camera update are shared by the loading code, the sheet state callback and the click
 * handlers, and each stays null until its step has run.
 */
package money.app.fastorder.ui.home;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.model.PromoBanner;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.promoBanner.ViewPromoBanner;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.LoadingView;
import money.app.fastorder.ui.utils.VenueScheduleUtils;
import money.app.fastorder.ui.utils.WarningView;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet;
import money.app.fastorder.ui.venuesMap.HomeScreenViewModel;
import money.app.fastorder.ui.venuesMap.NearbyVenuesAdapter;
import money.app.fastorder.utils.InternetConnectionUtils;
import money.app.fastorder.utils.LocationUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

@EFragment
public class FragmentHomePickup extends BaseFragment {

    @ViewById
    MapView mMapView;

    @ViewById
    View mMapOverlay;

    @ViewById
    TextView mTxtPickupHeader;

    @ViewById
    ViewGroup mContainerMasterVenuesList;

    @ViewById
    ViewGroup mContainerNearbyVenues;

    @ViewById
    ViewGroup mContainerEmptyNearbyRestaurants;

    @ViewById
    FloatingActionButton mBtnNearbyList;

    @ViewById
    ViewPromoBanner mViewPromoBanner;

    @ViewById
    ViewHomeSingleMerchant mViewHomeSingleMerchant;

    @ViewById
    LoadingView mContainerLoadingData;

    @ViewById
    RecyclerView mRVNearbyVenues;

    @ViewById
    ViewGroup mHeaderPickup;

    /**
     * Injected in onCreate, so it is available before setupViews and any map or location callback.
     */
    @Inject
    HomeScreenViewModel mViewModel;

    /**
     * Null until the first usable location fix reaches onLocationRetrieved; the click handlers,
     * the back-key listener and setupUiLoadingVenues all rely on it.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Overlay height captured at the first fix; before that it is the field default 0, so a map
     * that becomes ready before the fix gets no bottom padding.
     */
    private int mBottomSheetPeekExpanded;
    private GoogleMap mGoogleMap;
    private Location mCurrentLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept from onCreate because MapView.onCreate is only called later, in setupViews, once the
     * view is bound.
     */
    private Bundle mSavedInstanceState;
    private boolean mIsMapLoaded;
    /**
     * Built by setupUiLoadingVenues on each load; while it is still null the sheet callback leaves
     * the map and the button untouched.
     */
    private CameraUpdate mNearbyVenuesCameraUpdate;
    /**
     * Rebuilt on every populateData so marker clicks can look up the venue behind a marker; the
     * old markers are already gone by then, because the map was cleared.
     */
    private HashMap<Marker, Venue> mVenueMarkers;

    public static FragmentHomePickup newInstance() {
        // Returns the generated subclass, since only that subclass performs the view binding this
        // class depends on.
        return new FragmentHomePickup_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastOrderApp.component().inject(this);
        mSavedInstanceState = savedInstanceState;
    }

    @AfterViews
    public void setupViews() {
        setupOnBackListener();
        // MapView needs its own onCreate, with the saved state, before getMapAsync; the later
        // lifecycle overrides forward each event to it in the same way.
        mMapView.onCreate(mSavedInstanceState);
        mMapView.getMapAsync(mOnMapReadyCallback);
    }

    @Override
    public void onStart() {
        if(mMapView != null) {
            mMapView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        // The my-location layer is switched off in onPause and switched back on here, but only if
        // the permission is still granted, because it may have been revoked while the fragment was
        // paused.
        if (mGoogleMap != null && !mGoogleMap.isMyLocationEnabled() && LocationUtils.isPermissionGranted(getActivity())) {
            //noinspection MissingPermission
            mGoogleMap.setMyLocationEnabled(true);
        }

        mMapView.onResume();
        super.onResume();

        // Runs on every resume, so each time the screen comes back the view model is told to drop
        // its current venue subscription.
        unsubscribeVenue();
    }

    public void unsubscribeVenue(){
        mViewModel.unsubscribeVenue();
    }

    @Override
    public void onPause() {
        // Turns the blue-dot layer off while the fragment is not in the foreground; onResume
        // re-enables it.
        if (mGoogleMap != null && mGoogleMap.isMyLocationEnabled() && LocationUtils.isPermissionGranted(getActivity())) {
            //noinspection MissingPermission
            mGoogleMap.setMyLocationEnabled(false);
        }
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if(mMapView != null) {
            mMapView.onStop();
        }

        // Cancel currently running tasks (if any) from the background executors
        BackgroundExecutor.cancelAll("cancelable_task", true);
        // Cancels queued or running AndroidAnnotations tasks tagged "cancelable_task"; passing
        // true lets running background tasks be interrupted.
        UiThreadExecutor.cancelAll("cancelable_task");

        super.onStop();
    }

    /**
     * The location client is disconnected only if still connected; a successful fix already
     * disconnects it. Location updates still asked for, with no usable fix yet, stop here.
     */
    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(mLocationCallback);
        if(mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if(mMapView != null) {
            mMapView.onSaveInstanceState(bundle);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onLowMemory() {
        if(mMapView != null) {
            mMapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LocationUtils.REQUEST_CODE_LOCATION_PERMISSION:
                // The result array is empty when the request is cancelled, which counts as a
                // denial; only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If the map is not ready yet nothing more happens here, because onMapReady
                    // checks the permission itself and starts location retrieval.
                    if (mGoogleMap != null) {
                        //noinspection MissingPermission
                        mGoogleMap.setMyLocationEnabled(true);
                        startLocationRetrieval();
                    }
                } else {
                    // The warning's retry asks for the permission again, so a denial loops back
                    // here until it is granted.
                    displayMissingLocationPermissionDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void setupOnBackListener() {
        if (!isAdded()) return;
        // The root view has to be focusable in touch mode and hold focus, or it would never
        // receive the back key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, code, event) -> {
            if (code == KeyEvent.KEYCODE_BACK) {
                // Back while the sheet is hidden brings the list back and consumes the event; in
                // every other case, including before the first fix, it returns false so the
                // activity handles back.
                if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return true;
                }
            }
            return false;
        });
    }

    @Click
    public void onMapOverlayClicked() {
        // Hiding the sheet fires the state callback, which drops the map padding, shows the list
        // button and makes the overlay unclickable so the map gets touches.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Click
    public void onBtnNearbyListPressed() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The collapse callback also hides this button once the state change is reported; hiding
        // it here makes it go away at once.
        mBtnNearbyList.setVisibility(View.GONE);
    }

    public void setupUIVenuesList() {
            mContainerMasterVenuesList.setVisibility(View.VISIBLE);
    }

    public void displayMissingLocationPermissionDialog() {
        if (!isAdded()) return;

        // Retry asks for the permission again, and the outcome arrives in
        // onRequestPermissionsResult.
        WarningView.create(getActivity(), R.string.warning_no_location_permissions_content, mContainerLoadingData, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                LocationUtils.requestPermissions(getActivity());
            }
        }).setActionText(R.string.action_give_location_permission).setDrawable(getResources().getDrawable(R.drawable.graphic_location_setting)).show();
    }

    public void displayGoogleApiConnectionFailedDialog() {
        if (!isAdded()) return;

        WarningView.create(getActivity(), R.string.api_connection_failed, mContainerLoadingData, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                // Each retry builds and connects a new client, replacing the one that failed.
                startLocationRetrieval();
            }
        }).show();
    }

    public void displayLocationUnavailableDialog() {
        if (!isAdded()) return;

        WarningView.create(getActivity(), R.string.warning_no_location_content, mContainerLoadingData, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                // Check and show error dialog again, until location is enabled
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    startLocationRetrieval();
                } else {
                    displayLocationUnavailableDialog();
                }
            }
        }).setDrawable(getResources().getDrawable(R.drawable.graphic_location_setting)).show();
    }

    public void displayNetworkUnavailableDialog() {
        if (!isAdded()) return;

        WarningView.create(getActivity(), R.string.warning_no_network_content, mContainerLoadingData, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                // Check and show error dialog again, until data is being retrieved
                if (InternetConnectionUtils.isInternetConnectionAvailable(getActivity())) {
                    // Retries with the location stored by onLocationRetrieved, the only caller of
                    // this warning.
                    loadVenues(Venue.OrderType.PICKUP, mCurrentLocation);
                } else {
                    displayNetworkUnavailableDialog();
                }
            }
        }).show();
    }

    public void displayErrorLoadingVenuesDialog() {
        if (!isAdded()) return;

        // The dialog has only a retry button; a retry that fails again ends in another one of
        // these dialogs.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.message_error_loading_venues)
                .setPositiveButton(R.string.action_retry, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadVenues(Venue.OrderType.PICKUP, mCurrentLocation);
                    }
                })
                .show();
    }

    private void startLocationRetrieval() {
        if (!isAdded()) return;

        // Each call builds a new client and overwrites the field; location updates are only
        // requested after it connects.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

            @Override
            public void onConnected(@Nullable Bundle bundle) {
                if (!isAdded()) return;

                LocationRequest mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // High accuracy with a 100 ms interval asks for fixes as fast as possible; the
                // callback stops the updates at the first usable fix.
                mLocationRequest.setInterval(100);
                //noinspection MissingPermission
                LocationServices.getFusedLocationProviderClient(getActivity()).requestLocationUpdates(mLocationRequest, mLocationCallback, null);
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                // Shows a warning whose retry runs startLocationRetrieval again.
                displayGoogleApiConnectionFailedDialog();
            }
        }).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    public void onLocationRetrieved(Location location) {
        mCurrentLocation = location;
        // This is the only place the sheet behavior is created; BottomSheetBehavior.from throws if
        // the view has no BottomSheetBehavior in its layout params.
        mBottomSheetBehavior = BottomSheetBehavior.from(mContainerNearbyVenues);
        mBottomSheetBehavior.setHideable(true);
        // The overlay height read at this moment sets how much of the collapsed sheet shows and,
        // through map padding, pushes the camera's center up; for example, a 600 px overlay gives
        // a 600 px peek and a 600 px bottom padding.
        mBottomSheetPeekExpanded = mMapOverlay.getHeight();
        mBottomSheetBehavior.setPeekHeight(mBottomSheetPeekExpanded);

        // Without a connection the stored location is kept and the network warning's retry loads
        // venues later.
        if (InternetConnectionUtils.isInternetConnectionAvailable(getActivity())) {
            // Fetch nearby restaurants only after we successfully retrieve location from device
            loadVenues(Venue.OrderType.PICKUP, mCurrentLocation);
        } else {
            displayNetworkUnavailableDialog();
        }
    }

    private LocationCallback mLocationCallback = new LocationCallback(){
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Updates that arrive after the fragment has been detached are ignored, because the
            // code below needs the activity.
            if (!isAdded() || getActivity() == null) return;

            // A fix is used only when it exists and has neither coordinate exactly 0; otherwise
            // the updates keep running and this check repeats on the next result.
            if (locationResult != null && locationResult.getLastLocation() != null && locationResult.getLastLocation().getLongitude() != 0 && locationResult.getLastLocation().getLatitude() != 0) {
                // Disconnecting and removing the updates before loading means only the first
                // usable fix starts a venue load; onDestroy removes the updates if none ever
                // arrived.
                if (mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.disconnect();
                }
                LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(this);
                onLocationRetrieved(locationResult.getLastLocation());
            }

            super.onLocationResult(locationResult);
        }

        @Override
        public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    };

    public void loadVenues(Venue.OrderType orderType, Location currentLocation) {
        // Any exception in UI setup, feed loading or population, including a null location, is
        // logged and turns into the retry dialog.
        try {
            // The UI is prepared first: the sheet is hidden and its callback detached before the
            // feed is requested and populateData reads the results.
            setupUiLoadingVenues(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            // Fetch nearby venues from backend
            mViewModel.loadHomeFeed(mAccountService.getCurrentAccount(), orderType, currentLocation.getLatitude(), currentLocation.getLongitude());
            populateData();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        }
    }

    public void setupUiLoadingVenues(LatLng venuesLatLng) {
        // Make sure data loading does not trigger the bottom sheet callback
        mBottomSheetBehavior.removeBottomSheetCallback(mVenuesListBottomSheetCallback);
        // Clear all map markers
        mGoogleMap.clear();

        // Update the CameraUpdate to use after the venues are loaded
        mNearbyVenuesCameraUpdate = CameraUpdateFactory.newLatLngZoom(venuesLatLng, 15);

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mContainerLoadingData.setVisibility(View.VISIBLE);
        mContainerLoadingData.setMessage(getString(R.string.info_loading_venues));
        mBtnNearbyList.setVisibility(View.GONE);

        // Before the map is ready the camera is not moved here; once loading is done, the sheet's
        // state changes animate to the same update.
        if (mIsMapLoaded) {
            try {
                // Center the camera to current location
                mGoogleMap.setPadding(0, 0, 0, mBottomSheetPeekExpanded);
                // Applied at once, with padding equal to the peek height, so the position is
                // centered in the part of the map above the collapsed sheet.
                mGoogleMap.moveCamera(mNearbyVenuesCameraUpdate);
            } catch (Exception e) {
                FOCrashlytics.logException(e);
            }
        }
    }

    public void populateData() {
        if (!isAdded()) return;

        setupBannersView();

        List<Venue> venues = mViewModel.getNearbyVenues();

        // The venue count fills the label's format argument; for example, 3 venues puts "3" into
        // the nearby-restaurants header.
        mTxtPickupHeader.setText(String.format(getResources().getString(R.string.label_nearby_restaurants), String.valueOf(venues.size())));

        // Zero venues shows the empty container, exactly one uses the single-merchant view, and
        // two or more fill the list.
        if (!venues.isEmpty()) {
            if (venues.size() > 1) {
                setupNearbyVenuesLayout(venues);
            } else {
                setupSingleMerchantLayout(venues.get(0));
            }
        } else {
            mContainerEmptyNearbyRestaurants.setVisibility(View.VISIBLE);
            mRVNearbyVenues.setVisibility(View.GONE);
        }

        // A fresh map for the markers added below; the previous markers were removed by the clear
        // in setupUiLoadingVenues.
        mVenueMarkers = new HashMap<>();
        // Populate map markers
        loadMapMarkers(venues);

        mContainerLoadingData.setVisibility(View.GONE);
        // From here on, the user's drags and taps on the sheet move the map camera and the list
        // button through the callback attached next.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehavior.addBottomSheetCallback(mVenuesListBottomSheetCallback);
    }

    public void setupBannersView() {
        List<String> images = new ArrayList<>();
        // Collects one photo URL per banner; with none, the carousel is hidden rather than shown
        // empty.
        for (PromoBanner promoBanner : mViewModel.getPromoBanners()) {
            images.add(promoBanner.photoUrl);
        }
        if (images.isEmpty()) {
            mViewPromoBanner.setVisibility(View.GONE);
        } else {
            mViewPromoBanner.setVisibility(View.VISIBLE);
            mViewPromoBanner.setCarouselItems(images);
        }
    }

    private void setupNearbyVenuesLayout(List<Venue> venues) {
        mContainerEmptyNearbyRestaurants.setVisibility(View.GONE);
        mViewHomeSingleMerchant.setVisibility(View.GONE);
        mRVNearbyVenues.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on every load, so the list always shows the
        // latest venues.
        mRVNearbyVenues.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Tapping an open venue opens its menu directly; a closed one gets a dialog titled with
        // its opening time, whose positive button still opens the menu and whose negative button
        // only dismisses it.
        mRVNearbyVenues.setAdapter(new NearbyVenuesAdapter(getActivity(), Venue.OrderType.PICKUP, venues, venue -> {
            //venue list adapter click
            if(VenueScheduleUtils.isOpen(venue)){
                RestaurantMenuActivity.startActivity(getActivity(), venue, Venue.OrderType.PICKUP, null, null);
            }else{
                new AlertDialog.Builder(getContext())
                        .setTitle(VenueScheduleUtils.getReadableOpeningTime(getContext(), venue.getSchedule()))
                        .setMessage(getContext().getString(R.string.warning_restaurant_closed_description))
                        .setPositiveButton(getContext().getString(R.string.explore_menu),
                                (dialog, which) -> RestaurantMenuActivity.startActivity(getActivity(), venue, Venue.OrderType.PICKUP, null, null))
                        .setNegativeButton(getContext().getString(R.string.action_cancel), (dialog, which) -> dialog.dismiss())
                        .show();
            }
        }));
        mRVNearbyVenues.setHasFixedSize(true);
    }

    private void setupSingleMerchantLayout(Venue venue) {
        mContainerEmptyNearbyRestaurants.setVisibility(View.GONE);
        // Hides the whole list container, not just the RecyclerView, because the single-merchant
        // view takes its place.
        mContainerMasterVenuesList.setVisibility(View.GONE);
        mViewHomeSingleMerchant.setVisibility(View.VISIBLE);
        mViewHomeSingleMerchant.setData(getActivity(), venue, Venue.OrderType.PICKUP, null);
    }

    public void loadMapMarkers(List<Venue> venues) {
        if (!isAdded() || getContext() == null) return;

        // Decoded and scaled once per load and shared by all markers; the cast assumes the pin
        // resource is a bitmap drawable.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.generic_map_pin);
        int mapPinSize = (int) getResources().getDimension(R.dimen.map_pin_size);
        // Scaled to a square of the dimension in pixels, without filtering; for example, a 40 dp
        // dimension on a density-2 screen gives an 80 × 80 pin.
        Bitmap mapPinMarker = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), mapPinSize, mapPinSize, false);

        for (Venue venue : venues){
            displayMapMarker(venue, mapPinMarker);
        }
    }

    public void displayMapMarker(Venue venue, Bitmap bitmap) {
        if (!isAdded()) return;
        // A venue whose marker cannot be added is logged and skipped, so the remaining markers are
        // still placed.
        try {
            Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(venue.getLatitude(), venue.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .title(venue.getName()));
            // Keys the venue by its marker so the marker click listener in onMapReady can find it.
            mVenueMarkers.put(marker, venue);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
        }
    }

    BottomSheetBehavior.BottomSheetCallback mVenuesListBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Only the collapsed and hidden states act; dragging, settling and expanded states are
            // ignored.
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED: {
                    if (mNearbyVenuesCameraUpdate != null) {
                        // Collapsed: padding equal to the peek keeps the venues centered above the
                        // sheet, the overlay becomes tappable to hide the sheet, and the list
                        // button goes away.
                        mGoogleMap.setPadding(0, 0, 0, mBottomSheetPeekExpanded);
                        mMapOverlay.setClickable(true);
                        mBtnNearbyList.setVisibility(View.GONE);
                        try {
                            mGoogleMap.animateCamera(mNearbyVenuesCameraUpdate);
                        } catch (Exception e) {
                            FOCrashlytics.logException(e);
                        }
                    }
                    break;
                }

                case BottomSheetBehavior.STATE_HIDDEN:
                    if (mNearbyVenuesCameraUpdate != null) {
                        // Hidden: the overlay stops taking touches, the list button appears, and
                        // with zero padding the same camera target recenters on the whole map.
                        mMapOverlay.setClickable(false);
                        // Show Floating Action Button to reopen bottom venue list
                        mBtnNearbyList.setVisibility(View.VISIBLE);

                        mGoogleMap.setPadding(0, 0, 0, 0);
                        try {
                            mGoogleMap.animateCamera(mNearbyVenuesCameraUpdate);
                        } catch (Exception e) {
                            FOCrashlytics.logException(e);
                        }
                    }
                    break;
            }
        }
    };

    private final OnMapReadyCallback mOnMapReadyCallback = new OnMapReadyCallback() {

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // A map delivered after the fragment is detached is ignored, so mIsMapLoaded stays
            // false and nothing starts.
            if (!isAdded()) return;

            mGoogleMap = googleMap;
            // Marks that setupUiLoadingVenues may move the camera; it is never reset here.
            mIsMapLoaded = true;

            // Make sure location permissions are granted.
            // If not, ask for permissions while displaying info on why location permissions are needed.
            if (!LocationUtils.isPermissionGranted(getActivity())) {
                displayMissingLocationPermissionDialog();
            } else {
                //noinspection MissingPermission
                mGoogleMap.setMyLocationEnabled(true);

                // With permission but device location off, a warning is shown whose retry checks
                // the setting again before retrieving location.
                if(LocationUtils.isLocationEnabled(getActivity())) {
                    // Start retrieving location process from device.
                    // Venues data will be fetched directly after location is available.
                    startLocationRetrieval();
                } else {
                    displayLocationUnavailableDialog();
                }
            }

            // Rotate and tilt are disabled, along with the toolbar and the location button, so the
            // map stays flat and north-up.
            if (getActivity() != null) {
                // Disable map toolbar, location button and rotate/tilt gestures
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
                mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
                mGoogleMap.setBuildingsEnabled(false);

                mGoogleMap.setOnMarkerClickListener(marker -> {
                    // Only markers found in mVenueMarkers open the details sheet, which is tagged
                    // with the marker's id; the listener always returns true, which stops the map
                    // from moving the camera or opening an info window on its own, so the info
                    // window is shown here by hand.
                    if (mVenueMarkers.get(marker) != null) {
                        FragmentVenueDetailsSheet.newInstance(Venue.OrderType.PICKUP, mVenueMarkers.get(marker), mViewModel.getSelectedAddress())
                                .show(getFragmentManager(), marker.getId());
                        marker.showInfoWindow();
                    }
                    return true;
                });

                // Uses the peek height, which is still 0 unless a location fix has already
                // arrived.
                mGoogleMap.setPadding(0, 0, 0, mBottomSheetPeekExpanded);
            }
        }
    };
}
