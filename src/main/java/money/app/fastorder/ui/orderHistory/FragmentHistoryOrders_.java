/*
 * Concrete form of FragmentHistoryOrders. It binds four views once the view is created, calls
 * setupViews, keeps a class-keyed bean map and offers a builder. It overrides three methods so
 * that the superclass bodies run on other threads: retrieveVenueHistoryAndDisplay moves to a
 * background executor, while displayVenueHistory and displayErrorLayout are posted to the UI
 * thread. Each override calls the superclass version inside its task, so the logic itself is
 * unchanged and only the thread differs.
 */
package money.app.fastorder.ui.orderHistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.HistoryOrder;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds FragmentHistoryOrders's views from the fragment_history_orders
 * layout and moves its annotated methods onto the UI thread or a
 * background executor.
 */
public final class FragmentHistoryOrders_ extends FragmentHistoryOrders
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers this fragment with it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Beans keyed by class; putBean replaces any earlier entry for the same key, and getBean gives
     * null for a key never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current for the duration of onCreate, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView.
        return (contentView_ == null)? null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, because the fragment machinery attaches the returned
            // view.
            contentView_ = inflater.inflate(R.layout.fragment_history_orders, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // All four bound views are cleared with the root, so nothing references the destroyed
        // hierarchy.
        mRoot = null;
        mRVOrderHistory = null;
        mEmptyView = null;
        mLoadingSpinner = null;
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
        // The cast is unchecked; putBean's signature ties each stored value to the type of its
        // key.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRoot = ((ViewGroup) hasViews.internalFindViewById(R.id.root));
        mRVOrderHistory = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_order_history));
        mEmptyView = ((TextView) hasViews.internalFindViewById(R.id.empty_view));
        mLoadingSpinner = ((ViewGroup) hasViews.internalFindViewById(R.id.loading_spinner));
        // setupViews runs only after all four fields are assigned.
        setupViews();
    }

    @Override
    public void retrieveVenueHistoryAndDisplay() {
        // Returns at once; the superclass body runs later on a background thread, so callers must
        // not expect its results on return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentHistoryOrders_.super.retrieveVenueHistoryAndDisplay();
                } catch (Throwable e) {
                    // Any throwable from the superclass body is passed to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void displayVenueHistory(final List<HistoryOrder> orders) {
        // Posted to the main thread, so it can be called from the background task; orders is final
        // so that the runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHistoryOrders_.super.displayVenueHistory(orders);
            }
        }, 0L);
    }

    @Override
    public void displayErrorLayout() {
        // Also posted to the main thread, so the background task can call it after a failure.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHistoryOrders_.super.displayErrorLayout();
            }
        }, 0L);
    }

    /**
     * Entry point for the builder; build returns this concrete subclass.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentHistoryOrders>
    {

        @Override
        public FragmentHistoryOrders build() {
            // The new fragment receives the arguments that the builder accumulated.
            FragmentHistoryOrders_ fragment_ = new FragmentHistoryOrders_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
