/*
 * Renders one order read-only, reached through one of two static starters that each put a single
 * extra on the Intent. onCreate injects, sets up the toolbar, then prefers the serialized history
 * order and renders it at once; without it, it looks up the active order by id on a background
 * thread and either renders it or finishes. displayOrder is the single rendering path for both
 * kinds of order.
 */
package money.app.fastorder.ui.orderHistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.utils.PriceView;

/**
 * One order's details: its venue, number and status, its items with their prices, and the total.
 * Opened for a past order, handed over whole, or for an active order, by its local id.
 */
public class OrderDetailsActivity extends BaseActivity {

    /**
     * Intent keys. onCreate tests the history key first, so if both extras were present the
     * history order would be shown.
     */
    private static final String EXTRA_HISTORY_ORDER = "extraHistoryOrder";
    private static final String EXTRA_ACTIVE_ORDER_ID = "extraActiveOrderId";

    /**
     * Package-private so the members injector in this package can assign it directly; it stays
     * null until the inject call in onCreate.
     */
    @Inject
    OrderManager mOrderManager;

    public static void startActivity(Activity activity, HistoryOrder historyOrder) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra(EXTRA_HISTORY_ORDER, historyOrder);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, int activeOrderId) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra(EXTRA_ACTIVE_ORDER_ID, activeOrderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so this field and the BaseActivity fields are
        // already set while the base class's onCreate runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        HistoryOrder historyOrder = (HistoryOrder) getIntent().getSerializableExtra(EXTRA_HISTORY_ORDER);
        if (historyOrder != null) {
            displayOrder(historyOrder, historyOrder.getOrderNumber(), historyOrder.getState());
            return;
        }

        // The active order is read from the database off the main thread. A sync may have replaced
        // it meanwhile (the stored orders get new ids); then there is nothing to show.
        int activeOrderId = getIntent().getIntExtra(EXTRA_ACTIVE_ORDER_ID, 0);
        BackgroundExecutor.execute(() -> {
            ActiveOrder activeOrder = mOrderManager.getActiveOrder(activeOrderId);
            // Views may only be touched on the main thread, so the lookup result is handed back
            // there before rendering or finishing.
            runOnUiThread(() -> {
                if (activeOrder == null) {
                    finish();
                } else {
                    displayOrder(activeOrder, activeOrder.getOrderNumber(), activeOrder.getState());
                }
            });
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow just closes this screen and returns to whatever started it; true marks the
        // event as handled.
        finish();
        return true;
    }

    private void displayOrder(BaseOrder order, String orderNumber, BaseOrder.OrderStatus state) {
        // The title is the order_number text with the number appended directly; no separator is
        // added here. A null venue leaves the venue text empty. The status text is picked by the
        // enum ordinal, so the order_states array must list states in the same order as
        // OrderStatus.
        getSupportActionBar().setTitle(getString(R.string.order_number) + orderNumber);
        ((TextView) findViewById(R.id.txt_venue_name)).setText(order.getVenue() != null ? order.getVenue().getName() : null);
        ((TextView) findViewById(R.id.txt_order_state)).setText(getResources().getStringArray(R.array.order_states)[state.ordinal()]);

        ViewGroup containerItems = findViewById(R.id.container_order_items);
        // Rows are appended without clearing the container, and onCreate reaches this once per
        // path. A row shows unit price times count, e.g. price 250 with count 3 shows 750, while
        // the total below is read from the order rather than summed from the rows.
        for (OrderItem item : order.getOrderItems()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_order_product, containerItems, false);
            ((TextView) row.findViewById(R.id.txt_product_name)).setText(getString(R.string.order_item_count_name, item.getCount(), item.getName()));
            ((PriceView) row.findViewById(R.id.txt_product_price)).setAmount(item.getPrice() * item.getCount());
            containerItems.addView(row);
        }

        ((PriceView) findViewById(R.id.mTxtTotalPrice)).setAmount(order.getPrice());
    }
}
