/*
 * Rebuilds a LinearLayout with one bold name line per customer, followed by a row for each item of
 * that customer's orders. The map's keys are not read; only its values and their iteration order
 * matter. The price on each row is the unit price times the count.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.utils.PriceView;

/**
 * Draws the orders at the table into the LinearLayout it is given: for each customer, in the
 * order of the map (the signed-in customer's first), their name, then a row per item of each of
 * their orders.
 */
public class TableOrderDetailsAdapter {

    private final Context mContext;
    private final LinearLayout mContainer;

    public TableOrderDetailsAdapter(Context context, LinearLayout container) {
        mContext = context;
        mContainer = container;
    }

    /**
     * Draws the table again from scratch.
     */
    public void onOrderUpdated(LinkedHashMap<String, List<ActiveOrder>> groupedOrders) {
        // Clears the old rows first, so calling this again with new data replaces the table
        // instead of adding to it.
        mContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (List<ActiveOrder> customerOrders : groupedOrders.values()) {
            TextView txtCustomer = new TextView(mContext);
            txtCustomer.setTypeface(Typeface.DEFAULT_BOLD);
            txtCustomer.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.dp16), 0, 0);
            // Each list must hold at least one order, and the first order's customer names the
            // group; an empty list throws IndexOutOfBoundsException.
            txtCustomer.setText(getCustomerName(customerOrders.get(0).getCustomer()));
            mContainer.addView(txtCustomer);

            for (ActiveOrder order : customerOrders) {
                for (OrderItem item : order.getOrderItems()) {
                    // Inflated with the container as parent for its layout parameters but not
                    // attached, then added by the addView below.
                    View row = inflater.inflate(R.layout.item_order_product, mContainer, false);
                    ((TextView) row.findViewById(R.id.txt_product_name)).setText(
                            mContext.getString(R.string.order_item_count_name, item.getCount(), item.getName()));
                    ((PriceView) row.findViewById(R.id.txt_product_price)).setAmount(item.getPrice() * item.getCount());
                    // Row price example: price 250 with count 3 gives setAmount(750).
                    mContainer.addView(row);
                }
            }
        }
    }

    private String getCustomerName(Account customer) {
        // A null name part counts as empty. Null and null gives " ", which trims to empty; "Jo"
        // and null gives "Jo ", which trims to "Jo". The customer itself must not be null.
        String name = ((customer.getFirstName() != null ? customer.getFirstName() : "") + " "
                + (customer.getLastName() != null ? customer.getLastName() : "")).trim();
        // A customer with no name at all is shown with the guest label.
        return name.isEmpty() ? mContext.getString(R.string.label_table_guest) : name;
    }
}
