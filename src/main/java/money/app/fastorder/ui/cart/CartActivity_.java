/*
 * In onCreate, the activity first makes its own notifier current and registers with it. It then
 * runs the base onCreate and sets the layout. That triggers onViewChanged, which fills the view
 * fields, attaches three click handlers and calls setupViews. syncCartOrderPreview returns at once
 * and runs the base sync on a background executor. The two result methods, whoever calls them,
 * queue the base handling on the main thread.
 */
package money.app.fastorder.ui.cart;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.ui.utils.LoadingView;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the activity_cart layout, binds its views and clicks, runs the preview sync
 * in the background and posts its results to the UI thread. Intents must target this class.
 */
public final class CartActivity_ extends CartActivity implements HasViews, OnViewChangedListener {

    /**
     * This notifier calls only listeners registered while it was current, which is this activity,
     * registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier first makes the registration in init_ apply here;
        // the earlier notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs before the layout exists, so every bound field is still null
        // during it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which starts binding and setupViews.
        setContentView(R.layout.activity_cart);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById is itself generic here, so no cast is written; a wrong view class fails
        // where onViewChanged assigns the result, and a missing id gives null.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content view again rebinds everything and
        // reruns setupViews.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txtToolbarTitle));
        mContainerCartContent = ((ViewGroup) hasViews.internalFindViewById(R.id.containerCart));
        mContainerLoading = ((LoadingView) hasViews.internalFindViewById(R.id.containerLoading));
        mContainerBottom = ((ViewGroup) hasViews.internalFindViewById(R.id.containerBottom));
        // No cast is written; the field's declared type fixes the required view class.
        mContainerBottomShadow = hasViews.internalFindViewById(R.id.containerBottomShadow);
        mTxtEmptyCart = hasViews.internalFindViewById(R.id.txtEmptyCart);
        mRVOrderItems = ((RecyclerView) hasViews.internalFindViewById(R.id.rewCartOrderItems));
        mBtnVoucherCode = ((Button) hasViews.internalFindViewById(R.id.btnVoucherCode));
        mContainerVoucher = ((ViewGroup) hasViews.internalFindViewById(R.id.containerVoucher));
        mTxtVoucherInfo = ((TextView) hasViews.internalFindViewById(R.id.txtVoucherInfo));
        mPriceItemsFinal = ((PriceView) hasViews.internalFindViewById(R.id.wgtPriceFinal));
        mContainerUndiscountedPrice = ((ViewGroup) hasViews.internalFindViewById(R.id.containerUndiscountedPrice));
        mPriceItemsUndiscounted = ((PriceView) hasViews.internalFindViewById(R.id.wgtPriceUndiscountedItems));
        mContainerDeliveryFee = ((ViewGroup) hasViews.internalFindViewById(R.id.containerDeliveryFee));
        mPriceDeliveryFee = ((PriceView) hasViews.internalFindViewById(R.id.wgtPriceDeliveryFee));
        mContainerPackagingFee = ((ViewGroup) hasViews.internalFindViewById(R.id.containerPackagingFee));
        mPricePackagingFee = ((PriceView) hasViews.internalFindViewById(R.id.wgtPricePackagingFee));
        mPriceTotalSum = ((PriceView) hasViews.internalFindViewById(R.id.wgtPriceTotalSum));
        mContainerWarningMinDeliveryOrder = ((ViewGroup) hasViews.internalFindViewById(R.id.containerWarningMinDeliveryOrder));
        mPriceDeliveryMinOrder = ((PriceView) hasViews.internalFindViewById(R.id.wgtDeliveryMinOrder));
        mContainerWarningRestaurantClosed = ((ViewGroup) hasViews.internalFindViewById(R.id.containerWarningRestaurantClosed));
        mTxtRestaurantClosedUntil = ((TextView) hasViews.internalFindViewById(R.id.txtRestaurantClosedUntil));
        mContainerExtraFeesInfo = ((ViewGroup) hasViews.internalFindViewById(R.id.containerExtraFeesInfo));
        mBtnSendOrder = ((Button) hasViews.internalFindViewById(R.id.btnSendOrder));
        // The clear-voucher button has no field and is kept only in this local, for its click
        // handler.
        View viewClearVoucher = hasViews.internalFindViewById(R.id.btnClearVoucher);
        // Handlers are attached through the fields just bound; a null field, from an id missing in
        // the layout, simply skips its handler.
        if (mBtnSendOrder != null) {
            mBtnSendOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartActivity_.this.onButtonSendOrderPressed();
                }
            });
        }
        if (mBtnVoucherCode != null) {
            mBtnVoucherCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartActivity_.this.onButtonAddVoucherPressed();
                }
            });
        }
        if (viewClearVoucher != null) {
            viewClearVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartActivity_.this.onButtonClearVoucherPressed();
                }
            });
        }
        // Runs after every field and handler is set.
        setupViews();
    }

    @Override
    public void onCartOrderPreviewSynced(final CartOrder cartOrder) {
        // The synced order is captured and the base method is queued on the main thread with no
        // delay. Even a main-thread caller sees it run after the current message.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CartActivity_.super.onCartOrderPreviewSynced(cartOrder);
            }
        }, 0L);
    }

    @Override
    public void onSyncCartOrderFailed() {
        // Shares the main queue with the success path, so the two run in the order they were
        // called.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CartActivity_.super.onSyncCartOrderFailed();
            }
        }, 0L);
    }

    @Override
    public void syncCartOrderPreview() {
        // Returns at once, and the base sync runs in the background; the caller gets no result
        // from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CartActivity_.super.syncCartOrderPreview();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
