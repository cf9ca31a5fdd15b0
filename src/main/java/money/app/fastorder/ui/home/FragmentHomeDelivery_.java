/*
 * Subclass that connects the delivery home fragment to its layout and to its threads. It inflates
 * fragment_home_delivery when the parent returns no view, binds the view fields and click
 * listeners once the view exists, and then calls setupViews. The fetch and unsubscribe methods are
 * overridden to run on BackgroundExecutor, and the display methods are overridden to post to
 * UiThreadExecutor. As a result, each inherited method body runs on a background thread or on the
 * UI thread according to whether it does work or touches views.
 */
package money.app.fastorder.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.promoBanner.ViewPromoBanner;
import money.app.fastorder.ui.utils.LoadingView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHomeDelivery_
        extends FragmentHomeDelivery
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed as the current one while init_ runs, so the
        // registration there attaches this fragment to its own notifier; the previous notifier is
        // restored once onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so bindings attempted outside
        // that window find no views.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class takes precedence, and the layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_delivery, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All bound references are cleared, so the destroyed view hierarchy is not kept alive; a
        // later onCreateView and onViewCreated bind them again.
        contentView_ = null;
        mContainerLoadingData = null;
        mContainerFeed = null;
        mTxtCurrentAddressLineOne = null;
        mTxtCurrentAddressLineTwo = null;
        mViewPromoBanner = null;
        mRVNearbyVenues = null;
        mViewHomeSingleMerchant = null;
        mContainerDeliveryAddressNotSet = null;
        mContainerEmptyNearbyRestaurants = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This notifies the registered listener, which is this fragment, so onViewChanged binds
        // the fields and runs setupViews on every view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        // Beans are stored by class with an unchecked cast; a class that was never put returns
        // null.
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mContainerLoadingData = (LoadingView) hasViews.internalFindViewById(R.id.container_loading_data);
        mContainerFeed = (ViewGroup) hasViews.internalFindViewById(R.id.container_feed);
        mTxtCurrentAddressLineOne = (TextView) hasViews.internalFindViewById(R.id.txt_delivery_address_line_one);
        mTxtCurrentAddressLineTwo = (TextView) hasViews.internalFindViewById(R.id.txt_delivery_address_line_two);
        mViewPromoBanner = (ViewPromoBanner) hasViews.internalFindViewById(R.id.view_banners);
        mRVNearbyVenues = (RecyclerView) hasViews.internalFindViewById(R.id.rv_nearby_venues);
        mViewHomeSingleMerchant = (ViewHomeSingleMerchant) hasViews.internalFindViewById(R.id.view_single_merchant);
        mContainerDeliveryAddressNotSet = (ViewGroup) hasViews.internalFindViewById(R.id.container_delivery_address_not_set);
        mContainerEmptyNearbyRestaurants = (ViewGroup) hasViews.internalFindViewById(R.id.container_empty_nearby_restaurants);
        // Both the set-address button and the address container open the address chooser; either
        // view is skipped if the layout lacks it.
        View view_btn_set_delivery_address = hasViews.internalFindViewById(R.id.btn_set_delivery_address);
        View view_container_delivery_address = hasViews.internalFindViewById(R.id.container_delivery_address);
        if (view_btn_set_delivery_address != null) {
            view_btn_set_delivery_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHomeDelivery_.this.onBtnSetDeliveryAddressPressed();
                }
            });
        }
        if (view_container_delivery_address != null) {
            view_container_delivery_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHomeDelivery_.this.onBtnSetDeliveryAddressPressed();
                }
            });
        }
        // setupViews runs only after all fields are bound, because the loading and feed updates it
        // starts read these views.
        setupViews();
    }

    @Override
    public void displayLayoutLoadingFeed() {
        // The empty tag keeps this update out of the cancelAll call in onStop.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHomeDelivery_.super.displayLayoutLoadingFeed();
            }
        }, 0);
    }

    @Override
    public void displayAddressNotSetLayout() {
        // The "cancelable_task" tag lets onStop drop this update if it is still pending.
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {
            @Override
            public void run() {
                FragmentHomeDelivery_.super.displayAddressNotSetLayout();
            }
        }, 0);
    }

    @Override
    public void populateHomeFeedLayout() {
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {
            @Override
            public void run() {
                FragmentHomeDelivery_.super.populateHomeFeedLayout();
            }
        }, 0);
    }

    @Override
    public void displayErrorLoadingVenuesDialog() {
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {
            @Override
            public void run() {
                FragmentHomeDelivery_.super.displayErrorLoadingVenuesDialog();
            }
        }, 0);
    }

    @Override
    public void fetchSelectedAddress() {
        // The address fetch uses an empty tag, so onStop does not cancel it. fetchHomeFeed, which
        // it calls at the end, queues its own cancelable task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentHomeDelivery_.super.fetchSelectedAddress();
                } catch (Throwable e) {
                    // Any Throwable, including errors that the parent's catch of Exception misses,
                    // is handed to the default uncaught-exception handler instead of disappearing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchHomeFeed() {
        // Tagged "cancelable_task", so a feed load that is still queued or running when the
        // fragment stops is cancelled together with its pending UI updates.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentHomeDelivery_.super.fetchHomeFeed();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unsubscribeVenue() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentHomeDelivery_.super.unsubscribeVenue();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentHomeDelivery> {

        @Override
        public FragmentHomeDelivery build() {
            // build always creates this subclass and attaches the arguments gathered by the
            // builder.
            FragmentHomeDelivery_ fragment_ = new FragmentHomeDelivery_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
