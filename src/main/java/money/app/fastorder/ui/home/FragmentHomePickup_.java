/*
 * Extends the pickup home fragment with view-lifecycle plumbing and thread dispatch. When the view
 * is created, onViewChanged looks up each widget by id into the inherited fields, wires two click
 * listeners and then calls setupViews; onDestroyView clears those same fields again. The
 * overridden UI methods post the inherited implementation to the main thread, while
 * unsubscribeVenue, loadVenues and loadMapMarkers run theirs on a background executor. Tasks
 * tagged "cancelable_task" share one id, so the executor that queued them can cancel them as a
 * group. A nested builder creates instances with their arguments attached.
 */
package money.app.fastorder.ui.home;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.promoBanner.ViewPromoBanner;
import money.app.fastorder.ui.utils.LoadingView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHomePickup_ extends FragmentHomePickup
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listener registry for this instance. onCreate makes it the current notifier while init_
     * registers, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of this fragment, set in onCreateView and cleared in onDestroyView; null means
     * there is no view to search.
     */
    private View contentView_;
    /**
     * Per-instance object store keyed by class, read and written only through getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public FragmentHomePickup_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ reaches whichever notifier is current, so this swap
        // makes it attach this fragment to its own notifier. The previous notifier is put back
        // after super.onCreate; without the restore, later registrations from other components
        // would land on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView instead of throwing. The cast is
        // unchecked, so a view of another type fails only where the result is used as that type.
        return (contentView_ == null)? null:(T) contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. The layout is inflated only when it returns null,
        // with attachToRoot false because the fragment manager adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_pickup, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every bound widget reference keeps the destroyed view tree from being held by
        // the fragment; these fields stay null until onViewChanged runs again.
        contentView_ = null;
        mViewPromoBanner = null;
        mContainerLoadingData = null;
        mContainerMasterVenuesList = null;
        mViewHomeSingleMerchant = null;
        mMapView = null;
        mMapOverlay = null;
        mBtnNearbyList = null;
        mContainerNearbyVenues = null;
        mHeaderPickup = null;
        mTxtPickupHeader = null;
        mRVNearbyVenues = null;
        mContainerEmptyNearbyRestaurants = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each registered listener, which here is this fragment, so widgets
        // are bound only after the parent's onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; a class that was never put yields null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // A second put with the same class replaces the earlier value.
        beans_.put(key, value);
    }

    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null if the layout lacks that id, which is why the click wiring
        // below checks before attaching listeners.
        mViewPromoBanner = ((ViewPromoBanner) hasViews.internalFindViewById(R.id.view_banners));
        mContainerLoadingData = ((LoadingView) hasViews.internalFindViewById(R.id.container_loading_data));
        mContainerMasterVenuesList = ((ViewGroup) hasViews.internalFindViewById(R.id.container_master_venues_list));
        mViewHomeSingleMerchant = ((ViewHomeSingleMerchant) hasViews.internalFindViewById(R.id.view_single_merchant));
        mMapView = ((MapView) hasViews.internalFindViewById(R.id.venues_map));
        mMapOverlay = ((View) hasViews.internalFindViewById(R.id.view_map_touch_interceptor));
        mBtnNearbyList = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btn_nearby_list));
        mContainerNearbyVenues = ((ViewGroup) hasViews.internalFindViewById(R.id.container_nearby_venues));
        mHeaderPickup = ((ViewGroup) hasViews.internalFindViewById(R.id.header_pickup));
        mTxtPickupHeader = ((TextView) hasViews.internalFindViewById(R.id.txt_nearby_restaurants));
        mRVNearbyVenues = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_nearby_venues));
        mContainerEmptyNearbyRestaurants = ((ViewGroup) hasViews.internalFindViewById(R.id.container_empty_nearby_restaurants));
        if (mMapOverlay != null) {
            mMapOverlay.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onMapOverlayClicked();
                }

            }
            );
        }
        if (mBtnNearbyList != null) {
            mBtnNearbyList.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onBtnNearbyListPressed();
                }

            }
            );
        }
        // Called last so setupViews sees every widget field already assigned and both listeners
        // attached.
        setupViews();
    }

    @Override
    public void setupUIVenuesList() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.setupUIVenuesList();
            }

        }
        ;
        // Posted to the main thread with an empty id, so it is not part of the "cancelable_task"
        // group that the dialog and data methods below use.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void displayMissingLocationPermissionDialog() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.displayMissingLocationPermissionDialog();
            }

        }
        ;
        // Tagged "cancelable_task" so this pending dialog can be cancelled together with the other
        // tasks of that id.
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void displayGoogleApiConnectionFailedDialog() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.displayGoogleApiConnectionFailedDialog();
            }

        }
        ;
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void displayLocationUnavailableDialog() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.displayLocationUnavailableDialog();
            }

        }
        ;
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void displayNetworkUnavailableDialog() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.displayNetworkUnavailableDialog();
            }

        }
        ;
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void displayErrorLoadingVenuesDialog() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.displayErrorLoadingVenuesDialog();
            }

        }
        ;
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void onLocationRetrieved(final Location location) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.onLocationRetrieved(location);
            }

        }
        ;
        // The captured location is passed through unchanged; the empty id keeps this callback out
        // of the cancelable group.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void setupUiLoadingVenues(final LatLng userPosition) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.setupUiLoadingVenues(userPosition);
            }

        }
        ;
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void populateData() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.populateData();
            }

        }
        ;
        // Waits 300 ms before running the parent's populateData on the main thread; a cancel of
        // "cancelable_task" within that window drops it.
        UiThreadExecutor.runTask("cancelable_task", runnable, 300L);
    }

    @Override
    public void setupBannersView() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.setupBannersView();
            }

        }
        ;
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void displayMapMarker(final Venue venue, final Bitmap markerIcon) {
        // venue and markerIcon are final captures, so the posted task uses the values given at
        // call time.
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHomePickup_.super.displayMapMarker(venue, markerIcon);
            }

        }
        ;
        UiThreadExecutor.runTask("cancelable_task", runnable, 0L);
    }

    @Override
    public void unsubscribeVenue() {
        // Runs the parent's unsubscribe off the main thread with an empty id, so cancelling
        // "cancelable_task" does not stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentHomePickup_.super.unsubscribeVenue();
                } catch (Throwable e) {
                    // Any failure, Errors included, is forwarded to the default uncaught-exception
                    // handler so it is reported like a crash instead of vanishing inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadVenues(final Venue.OrderType orderType, final Location location) {
        // Venue loading runs in the background at once, under the cancelable id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentHomePickup_.super.loadVenues(orderType, location);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadMapMarkers(final List<Venue> venues) {
        // Waits 300 ms before the background marker load, the same delay as populateData; it
        // shares the cancelable id, so a cancel before the delay ends skips it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 300L, "") {


            @Override
            public void execute() {
                try {
                    FragmentHomePickup_.super.loadMapMarkers(venues);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static FragmentBuilder_ builder() {
        // Each call returns a fresh builder, so arguments set on one do not carry over to another.
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentHomePickup>
    {


        @Override
        public FragmentHomePickup build() {
            // Instantiates this subclass rather than the parent, so the view binding and thread
            // dispatch above apply. args is the Bundle collected by the builder's setters.
            FragmentHomePickup_ fragment_ = new FragmentHomePickup_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
