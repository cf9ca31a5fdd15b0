/*
 * Extends the at-the-table order fragment: it finds the layout's views once the root view exists,
 * wires the two cancel buttons, and moves chosen methods onto the main thread or a background
 * thread. Binding follows the fragment lifecycle. onCreate registers with this fragment's own
 * notifier, onCreateView stores the root view, onViewCreated fires the notifier so onViewChanged
 * fills the fields and ends with setupViews, and onDestroyView clears them. Background requests
 * and main-thread updates never run inline, so a caller returns before any of that work starts.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leinardi.android.speeddial.SpeedDialView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds FragmentCurrentTableOrder's views and clicks from the
 * fragment_current_table_order layout and moves its annotated methods onto the UI thread or a
 * background executor.
 */
public final class FragmentCurrentTableOrder_ extends FragmentCurrentTableOrder
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this fragment; it has exactly one listener, this object, added in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById returns null whenever
     * it is null.
     */
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land there; putting
        // the previous one back afterwards keeps any outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView yield null instead of an exception.
        return (contentView_ == null)? null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the base class supplies no view, and it is not
        // attached, since the fragment manager adds the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_current_table_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tasks already posted to the main thread, such as completeActiveOrderSync, may run after
        // this, so the base methods meet these fields as null.
        contentView_ = null;
        mTxtTableNumber = null;
        mImgVenueLogo = null;
        mTxtVenueName = null;
        mTxtTotalPrice = null;
        mSwipeRefreshContainer = null;
        mContainerWaiterCalled = null;
        mContainerCheckoutCalled = null;
        mContainerTableFullOrder = null;
        mBtnSpeedDial = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate while this fragment's notifier is current, so the listener is
        // registered on it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the base class's onViewCreated, by which time contentView_ holds the root
        // view that the lookups read.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTxtTableNumber = ((TextView) hasViews.internalFindViewById(R.id.mTxtTableNumber));
        mImgVenueLogo = ((ImageView) hasViews.internalFindViewById(R.id.mImgVenueLogo));
        mTxtVenueName = ((TextView) hasViews.internalFindViewById(R.id.mTxtVenueName));
        // The cast requires the view at this id to be a PriceView; a view of another type throws
        // ClassCastException here.
        mTxtTotalPrice = ((PriceView) hasViews.internalFindViewById(R.id.mTxtTotalPrice));
        mSwipeRefreshContainer = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshContainer));
        mContainerWaiterCalled = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerWaiterCalled));
        mContainerCheckoutCalled = ((ViewGroup) hasViews.internalFindViewById(R.id.mContainerCheckoutCalled));
        mContainerTableFullOrder = ((LinearLayout) hasViews.internalFindViewById(R.id.mContainerTableFullOrder));
        mBtnSpeedDial = ((SpeedDialView) hasViews.internalFindViewById(R.id.mBtnSpeedDial));
        // The two cancel buttons are not stored; only their click handlers are attached.
        View view_mBtnCancelCallWaiter = hasViews.internalFindViewById(R.id.mBtnCancelCallWaiter);
        View view_mBtnCancelCheckout = hasViews.internalFindViewById(R.id.mBtnCancelCheckout);
        // A button absent from the layout is skipped instead of failing.
        if (view_mBtnCancelCallWaiter != null) {
            view_mBtnCancelCallWaiter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCurrentTableOrder_.this.onButtonCancelCallWaiterPressed();
                }
            });
        }
        if (view_mBtnCancelCheckout != null) {
            view_mBtnCancelCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCurrentTableOrder_.this.onButtonCancelCheckoutPressed();
                }
            });
        }
        // Runs after every field is bound and both handlers are attached.
        setupViews();
    }

    @Override
    public void triggerSyncActiveOrders() {
        // The base method is queued to the main thread, so the call returns before it runs;
        // completeActiveOrderSync and onActionError behave the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.triggerSyncActiveOrders();
            }
        }, 0L);
    }

    @Override
    public void completeActiveOrderSync(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.completeActiveOrderSync(success);
            }
        }, 0L);
    }

    @Override
    public void onActionError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.onActionError();
            }
        }, 0L);
    }

    @Override
    public void sendCallWaiterRequest() {
        // The request runs on the background executor; a failure goes to the default uncaught
        // exception handler instead of coming back to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.sendCallWaiterRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendAskCheckoutRequest(final Venue.PaymentOption paymentOption) {
        // paymentOption is final so the task, which runs later on another thread, can read the
        // value passed in.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.sendAskCheckoutRequest(paymentOption);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void syncActiveOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.syncActiveOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void cancelOrder(final ActiveOrder activeOrder) {
        // The same ActiveOrder object is handed to the base method later on a background thread,
        // so changes made to it after this call may be seen there.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.cancelOrder(activeOrder);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentCurrentTableOrder>
    {

        @Override
        public FragmentCurrentTableOrder build() {
            // Builds this subclass, not the base class, so binding and thread switching apply; the
            // builder's args become the fragment's arguments.
            FragmentCurrentTableOrder_ fragment_ = new FragmentCurrentTableOrder_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
