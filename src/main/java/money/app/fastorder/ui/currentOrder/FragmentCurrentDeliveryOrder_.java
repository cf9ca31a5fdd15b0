/*
 * Control follows the fragment lifecycle. onCreate registers this object with its own notifier,
 * onViewCreated fires it, and onViewChanged binds thirteen views, attaches three click handlers
 * and calls setupViews. Five result methods are re-posted to the main thread and three actions run
 * on a background executor, each delegating to the parent method of the same name. onDestroyView
 * clears the bound fields, and builder creates this subclass rather than the parent.
 */
package money.app.fastorder.ui.currentOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds FragmentCurrentDeliveryOrder's views and clicks from the
 * order_collection layout and moves its annotated methods onto the UI thread or a
 * background executor.
 */
public final class FragmentCurrentDeliveryOrder_ extends FragmentCurrentDeliveryOrder
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and calls them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Per-fragment store of objects keyed by their class. putBean replaces an earlier value for
     * the same class, and getBean returns null for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ and super.onCreate makes the registration in init_ land
        // on this fragment's notifier. Restoring the previous one afterwards leaves any outer
        // component's notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so every lookup in onViewChanged
        // depends on the view being alive.
        return (contentView_ == null)? null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback inflation of order_collection, not attached to the container, used only
            // when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.order_collection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All thirteen view references are dropped so the destroyed hierarchy is not kept alive by
        // the fragment.
        contentView_ = null;
        mImgVenueLogo = null;
        mTxtVenueName = null;
        mTxtOrderNumber = null;
        mTxtOrderEta = null;
        mBtnCancelOrder = null;
        mContainerOrderPlacedDisabled = null;
        mContainerOrderConfirmedDisabled = null;
        mContainerOrderReadyDisabled = null;
        mContainerOrderPlaced = null;
        mContainerOrderConfirmed = null;
        mContainerOrderReady = null;
        mBtnConfirmPickup = null;
        mSwipeRefreshContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: the caller must ask with the same class the value was stored under.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id. A cast fails only if the id
        // belongs to a view of another type.
        mImgVenueLogo = ((ImageView) hasViews.internalFindViewById(R.id.mImgVenueLogo));
        mTxtVenueName = ((TextView) hasViews.internalFindViewById(R.id.mTxtVenueName));
        mTxtOrderNumber = ((TextView) hasViews.internalFindViewById(R.id.mTxtOrderNumber));
        mTxtOrderEta = ((TextView) hasViews.internalFindViewById(R.id.mTxtOrderEta));
        mBtnCancelOrder = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_cancel_order));
        mContainerOrderPlacedDisabled = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerOrderPlacedDisabled));
        mContainerOrderConfirmedDisabled = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerOrderConfirmedDisabled));
        mContainerOrderReadyDisabled = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerOrderReadyDisabled));
        mContainerOrderPlaced = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerOrderPlaced));
        mContainerOrderConfirmed = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerOrderConfirmed));
        mContainerOrderReady = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerOrderReady));
        mBtnConfirmPickup = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_confirm_pickup));
        mSwipeRefreshContainer = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshContainer));
        // The view-order button gets a click handler but is not kept in a field.
        View view_btn_view_order = hasViews.internalFindViewById(R.id.btn_view_order);
        // Click handlers are attached only to views that were found, so a layout without one of
        // these buttons does not crash here.
        if (view_btn_view_order != null) {
            view_btn_view_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCurrentDeliveryOrder_.this.onButtonViewOrderPressed();
                }
            });
        }
        if (mBtnCancelOrder != null) {
            mBtnCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view is the button itself, so the cast passes the parent method
                    // the button that was tapped.
                    FragmentCurrentDeliveryOrder_.this.onButtonCancelOrderPressed(((ButtonCircularLoading) view));
                }
            });
        }
        if (mBtnConfirmPickup != null) {
            mBtnConfirmPickup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCurrentDeliveryOrder_.this.onButtonConfirmPickupPressed(((ButtonCircularLoading) view));
                }
            });
        }
        // Called last, after every field and click handler is in place.
        setupViews();
    }

    @Override
    public void completeActiveOrderSync(final boolean success) {
        // Posts the parent call to the main thread with an empty id and no delay. It runs on a
        // later turn of the main loop even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_.super.completeActiveOrderSync(success);
            }
        }, 0L);
    }

    @Override
    public void onCancelOrderSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_.super.onCancelOrderSuccess();
            }
        }, 0L);
    }

    @Override
    public void onConfirmOrderPickupSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_.super.onConfirmOrderPickupSuccess();
            }
        }, 0L);
    }

    @Override
    public void onActionError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_.super.onActionError();
            }
        }, 0L);
    }

    @Override
    public void resetLoadingButtonState(final ButtonCircularLoading buttonLoading) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_.super.resetLoadingButtonState(buttonLoading);
            }
        }, 0L);
    }

    @Override
    public void syncActiveOrder() {
        // Runs the parent's sync on the executor's worker thread, so that code must not touch
        // views directly. The main-thread wrappers above can be called from it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentDeliveryOrder_.super.syncActiveOrder();
                } catch (Throwable e) {
                    // A Throwable from the parent goes to the default uncaught-exception handler,
                    // so a failure surfaces as a crash of the worker thread rather than being
                    // lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void cancelOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentDeliveryOrder_.super.cancelOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void confirmOrderPickup() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentDeliveryOrder_.super.confirmOrderPickup();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Entry point for creating the fragment with arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentCurrentDeliveryOrder>
    {

        @Override
        public FragmentCurrentDeliveryOrder build() {
            // Builds this subclass, not the parent, so the view binding and threading above take
            // effect. args carries whatever was set on the builder.
            FragmentCurrentDeliveryOrder_ fragment_ = new FragmentCurrentDeliveryOrder_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
