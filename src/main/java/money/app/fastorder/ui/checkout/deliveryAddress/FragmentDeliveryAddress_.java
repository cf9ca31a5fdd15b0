/*
 * Connects FragmentDeliveryAddress to the AndroidAnnotations runtime. During onCreate the fragment
 * registers with its own notifier. Once the view exists, that notifier calls onViewChanged, which
 * finds the views, attaches the add-address click and then runs setupViews. The three load and
 * display overrides pass the parent's work to a background executor or to the UI thread. As a
 * result fetchAddresses returns at once, and the display methods can be called from the background
 * task.
 */
package money.app.fastorder.ui.checkout.deliveryAddress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates fragment_delivery_address for FragmentDeliveryAddress, binds its views and
 * the add button, fetches in the background and draws on the UI thread.
 */
public final class FragmentDeliveryAddress_ extends FragmentDeliveryAddress implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is swapped in only around init_ and the parent's onCreate, so
        // the registration in init_ attaches this fragment to its own notifier. The previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks the button before using it.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used if there is one; otherwise the layout is inflated
        // here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_delivery_address, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view tree. onViewChanged binds the fields again
        // when a new view is created.
        contentView_ = null;
        mLstAddresses = null;
        mLoadingSpinner = null;
        mContainerErrorView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for the listener registered in onCreate, now that the content view
        // is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLstAddresses = ((LinearLayout) hasViews.internalFindViewById(R.id.lst_addresses));
        mLoadingSpinner = ((ProgressBar) hasViews.internalFindViewById(R.id.loading_spinner));
        mContainerErrorView = ((ViewGroup) hasViews.internalFindViewById(R.id.container_error_view));
        View view_btn_new_address = hasViews.internalFindViewById(R.id.btn_new_address);
        if (view_btn_new_address != null) {
            view_btn_new_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentDeliveryAddress_.this.onBtnNewAddressPressed();
                }
            });
        }
        // setupViews runs last, after every view field and the click handler are bound.
        setupViews();
    }

    @Override
    public void fetchAddresses() {
        // Runs the parent's fetch as a background task, so onResume and the retry action return
        // without waiting for the network.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentDeliveryAddress_.super.fetchAddresses();
                } catch (Throwable e) {
                    // Anything the parent's own catch doesn't handle, such as an Error, goes to
                    // the default uncaught-exception handler instead of being lost in the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void displayAddresses(final List<Address> addresses) {
        // Posts to the main thread with no delay, because the caller is the background task and
        // the parent changes views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeliveryAddress_.super.displayAddresses(addresses);
            }
        }, 0L);
    }

    @Override
    public void displayErrorLoadingAddresses() {
        // Also posted to the main thread, for the same reason: the error view is shown from the
        // background task's catch.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeliveryAddress_.super.displayErrorLoadingAddresses();
            }
        }, 0L);
    }
}
