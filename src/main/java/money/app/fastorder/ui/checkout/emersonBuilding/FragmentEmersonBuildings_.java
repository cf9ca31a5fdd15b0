/*
 * Lifecycle hooks here connect view binding to the parent fragment. onCreate registers this object
 * with its own notifier, onViewCreated fires that notifier, and onViewChanged looks up the three
 * views before calling setupViews, so setupViews sees bound fields. onDestroyView drops those
 * references again.
 */
package money.app.fastorder.ui.checkout.emersonBuilding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates fragment_emerson_buildings, binds its views, loads the buildings in the
 * background and shows the result on the UI thread, all tagged "cancelable_task" so the
 * checkout's onStop can cancel them.
 */
public final class FragmentEmersonBuildings_ extends FragmentEmersonBuildings implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for the duration of init_ and super.onCreate, so the listener
        // registered there lands on this fragment's notifier. The previous notifier is restored
        // afterwards for any enclosing component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // made at those times would give null fields.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view is used if it returns one. Otherwise fragment_emerson_buildings is
        // inflated without attaching it, as Android requires for a fragment's root view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_emerson_buildings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references after the view is destroyed keeps the old hierarchy from
        // being held while the fragment instance lives on.
        contentView_ = null;
        mLstAddresses = null;
        mLoadingSpinner = null;
        mContainerErrorView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLstAddresses = ((LinearLayout) hasViews.internalFindViewById(R.id.lst_addresses));
        mLoadingSpinner = ((ProgressBar) hasViews.internalFindViewById(R.id.loading_spinner));
        mContainerErrorView = ((ViewGroup) hasViews.internalFindViewById(R.id.container_error_view));
        setupViews();
    }

    @Override
    public void displayAddresses(final List<EmersonBuilding> buildings) {
        // Posts to the main thread with no delay, even when already on it, so the parent method
        // runs on a later turn of the main loop rather than inline.
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {
            @Override
            public void run() {
                FragmentEmersonBuildings_.super.displayAddresses(buildings);
            }
        }, 0L);
    }

    @Override
    public void displayErrorLoadingAddresses() {
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {
            @Override
            public void run() {
                FragmentEmersonBuildings_.super.displayErrorLoadingAddresses();
            }
        }, 0L);
    }

    @Override
    public void fetchAddresses() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentEmersonBuildings_.super.fetchAddresses();
                } catch (Throwable e) {
                    // Any failure in the parent's fetch is passed to the default
                    // uncaught-exception handler. It is reported as a crash of this thread instead
                    // of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
