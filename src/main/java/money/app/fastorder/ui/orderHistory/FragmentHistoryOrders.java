/*
 * Loads the current account's past orders and lists them. A spinner shows while loading, an empty
 * message appears when there are no orders, and a warning with a retry appears on failure.
 * setupViews shows the spinner and starts retrieveVenueHistoryAndDisplay, which fetches off the
 * main thread. It then hands the list to displayVenueHistory, or the failure to
 * displayErrorLayout, both on the UI thread.
 */
package money.app.fastorder.ui.orderHistory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.WarningView;

@EFragment(R.layout.fragment_history_orders)
public class FragmentHistoryOrders extends BaseFragment {

    @ViewById(R.id.root)
    ViewGroup mRoot;

    @ViewById(R.id.rv_order_history)
    RecyclerView mRVOrderHistory;

    @ViewById(R.id.empty_view)
    TextView mEmptyView;

    @ViewById(R.id.loading_spinner)
    ViewGroup mLoadingSpinner;

    @Inject
    OrderManager mOrderManager;

    public static FragmentHistoryOrders newInstance() {
        // Returns the subclass so that the views get bound and setupViews runs.
        return new FragmentHistoryOrders_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection after super.onCreate still happens before setupViews, which is the first place
        // mOrderManager is used.
        FastOrderApp.component().inject(this);
    }

    @AfterViews
    public void setupViews() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
        retrieveVenueHistoryAndDisplay();
    }

    @Background
    public void retrieveVenueHistoryAndDisplay() {
        // Any exception from the fetch, including one thrown while reading the account, is logged
        // and shown as the error view instead of ending the background task.
        try {
            displayVenueHistory(mOrderManager.getHistoryOrders(mAccountService.getCurrentAccount()));
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorLayout();
        }
    }

    @UiThread
    public void displayVenueHistory(List<HistoryOrder> orders) {
        // The result can arrive after the fragment was detached, when its views may be gone, so in
        // that case it is dropped.
        if (!isAdded()) {
            return;
        }
        mLoadingSpinner.setVisibility(View.GONE);
        // A null list counts as empty; the list only becomes visible when there is at least one
        // order.
        if (orders == null || orders.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRVOrderHistory.setVisibility(View.VISIBLE);
            HistoryOrdersAdapter adapter = new HistoryOrdersAdapter(getActivity(), orders, new HistoryOrdersAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(HistoryOrder order) {
                    OrderDetailsActivity.startActivity(getActivity(), order);
                }
            });
            mRVOrderHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRVOrderHistory.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            mRVOrderHistory.setAdapter(adapter);
            mRVOrderHistory.setHasFixedSize(true);
        }
    }

    @UiThread
    public void displayErrorLayout() {
        if (!isAdded()) {
            return;
        }
        mLoadingSpinner.setVisibility(View.GONE);
        // The warning is shown inside mRoot, and its retry shows the spinner again and reruns the
        // whole background load.
        WarningView warningView = WarningView.create(getActivity(), getString(R.string.error_generic), mRoot,
                new WarningView.OnRetryListener() {
                    @Override
                    public void onRetryPressed() {
                        mLoadingSpinner.setVisibility(View.VISIBLE);
                        retrieveVenueHistoryAndDisplay();
                    }
                });
        warningView.show();
    }

}
