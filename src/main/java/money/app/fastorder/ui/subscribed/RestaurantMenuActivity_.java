package money.app.fastorder.ui.subscribed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.OrderItem;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and moves the annotated methods onto the UI or background thread.
 * Launch intents must target this class.
 */
public final class RestaurantMenuActivity_
    extends RestaurantMenuActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while super.onCreate runs, then puts back the previous
        // one so nested inits don't leak listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after injection in the parent onCreate. Inflating fires onViewChanged, which binds
        // the fields and calls setupViews.
        setContentView(R.layout.activity_venue_menu);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RestaurantMenuActivity_.IntentBuilder_ intent(Context context) {
        return new RestaurantMenuActivity_.IntentBuilder_(context);
    }

    public static RestaurantMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RestaurantMenuActivity_.IntentBuilder_(fragment);
    }

    public static RestaurantMenuActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RestaurantMenuActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    /**
     * Binds fields from the layout ids; any id missing in the layout leaves its field null. Ends
     * with setupViews, so the fields exist before it runs.
     */
    public void onViewChanged(HasViews hasViews) {
        mToolBar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mContainerVenueContent = ((ViewGroup) hasViews.internalFindViewById(R.id.container_venue_content));
        mContainerLoadingMenu = ((ViewGroup) hasViews.internalFindViewById(R.id.container_loading_menu));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mTxtToolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_subtitle));
        mTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        mVpCategories = ((ViewPager) hasViews.internalFindViewById(R.id.vp_categories));
        mBtnCart = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btn_cart));
        mTxtCountBadge = ((TextView) hasViews.internalFindViewById(R.id.txt_count_badge));
        if (mBtnCart!= null) {
            mBtnCart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onButtonCartPressed();
                }

            }
            );
        }
        setupViews();
    }

    public void populateUI() {
        // Posts to the UI thread with no delay, since callers run on background threads.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.populateUI();
            }
        }
        , 0);
    }

    public void setupLayoutErrorLoadingMenu() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.setupLayoutErrorLoadingMenu();
            }
        }
        , 0);
    }

    public void setupNoInternetLayout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.setupNoInternetLayout();
            }
        }
        , 0);
    }

    public void onAddToCartCompleted() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.onAddToCartCompleted();
            }
        }
        , 0);
    }

    public void updateCartItemsCounter() {
        // Delayed by 300 ms, matching the loader fade duration.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.updateCartItemsCounter();
            }
        }
        , 300);
    }

    public void subscribeVenue() {
        // Runs off the UI thread, and any Throwable goes to the default handler. The parent
        // already catches Exception, so only Errors reach that handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancellable_task", 0, "") {


            @Override
            public void execute() {
                try {
                    RestaurantMenuActivity_.super.subscribeVenue();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void fetchMenu() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancellable_task", 0, "") {


            @Override
            public void execute() {
                try {
                    RestaurantMenuActivity_.super.fetchMenu();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void addToCart(final OrderItem orderItem, final Venue venue) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RestaurantMenuActivity_.super.addToCart(orderItem, venue);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds launch intents. startForResult goes through the support fragment, then the platform
     * fragment, then an Activity context; a plain context can only start without a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RestaurantMenuActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestaurantMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RestaurantMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RestaurantMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
