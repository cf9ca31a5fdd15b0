/*
 * Extends OrderCheckoutActivity with view binding, threading and an intent builder. onCreate
 * registers this activity as the view-change listener around the parent's onCreate and then sets
 * the layout. Setting content notifies the listener, which binds the views, wires the action
 * button and calls setupViews, so views exist only after the parent's onCreate has loaded the cart
 * order. initCheckout runs on a background executor. Both display methods are queued on the UI
 * thread. All three use the "cancelable_task" id that the parent cancels in onStop.
 */
package money.app.fastorder.ui.checkout;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderCheckoutActivity_ extends OrderCheckoutActivity implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the parent's onCreate and then restored, so this
        // activity's own notifier is the one fired by setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call ends in onViewChanged and then setupViews, so it has to come after the
        // parent's onCreate has read the cart order.
        setContentView(R.layout.activity_order_checkout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies the view-change listener after the content is set, so
     * the view fields are bound again whenever content changes.
     */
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

    public static OrderCheckoutActivity_.IntentBuilder_ intent(Context context) {
        return new OrderCheckoutActivity_.IntentBuilder_(context);
    }

    public static OrderCheckoutActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderCheckoutActivity_.IntentBuilder_(fragment);
    }

    public static OrderCheckoutActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new OrderCheckoutActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns whatever was stored for that class, or null when nothing was put; the cast is
        // unchecked.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Looks each view up by id from the content just set. The click listener is attached only if
     * the action button exists in the layout, and setupViews runs last so it sees all fields
     * assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mToolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        mTxtToolbarTitle = (TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title);
        mContainerLoading = (ViewGroup) hasViews.internalFindViewById(R.id.container_loading);
        mContainerFullPrice = (ViewGroup) hasViews.internalFindViewById(R.id.container_full_price);
        mTxtFullPrice = (PriceView) hasViews.internalFindViewById(R.id.txt_items_full_price);
        mTxtFinalPrice = (PriceView) hasViews.internalFindViewById(R.id.txt_items_final_price);
        mTxtVoucherInfo = (TextView) hasViews.internalFindViewById(R.id.txt_voucher_info);
        mVpCheckoutConfig = (NonSwipeableViewPager) hasViews.internalFindViewById(R.id.vp_checkout_config);
        mBtnAction = (Button) hasViews.internalFindViewById(R.id.btn_make_payment);
        if (mBtnAction != null) {
            mBtnAction.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    OrderCheckoutActivity_.this.onButtonMakePaymentPressed();
                }
            });
        }
        setupViews();
    }

    @Override
    public void displayErrorOpeningOrder() {
        // Posted to the UI thread with no delay, so it can be called from the background
        // initCheckout.
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {
            @Override
            public void run() {
                OrderCheckoutActivity_.super.displayErrorOpeningOrder();
            }
        }, 0);
    }

    @Override
    public void displayCheckoutDetails() {
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {
            @Override
            public void run() {
                OrderCheckoutActivity_.super.displayCheckoutDetails();
            }
        }, 0);
    }

    @Override
    public void initCheckout(final CartOrder cartOrder) {
        // Runs the parent's initCheckout on a background thread under the cancelable id. The
        // parent catches ordinary exceptions itself; anything else thrown is passed to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0, "") {
            @Override
            public void execute() {
                try {
                    OrderCheckoutActivity_.super.initCheckout(cartOrder);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this activity from a context, a platform fragment or an AndroidX
     * fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<OrderCheckoutActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderCheckoutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderCheckoutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), OrderCheckoutActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to whatever started the builder: an AndroidX fragment first, then a
            // platform fragment, then an Activity context. A non-Activity context can only start
            // the activity without a result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
