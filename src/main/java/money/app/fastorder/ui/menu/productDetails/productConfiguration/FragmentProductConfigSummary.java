/*
 * Shows a summary of a configurable order item: the item name, one row per step with the step's
 * name and the names of its chosen options, and the item's price. The item comes from the
 * arguments in onCreate. On each onResume, displaySummary rebuilds the step rows from scratch, so
 * the rows show the selections held by the item at that moment. Nothing here changes the item.
 */
package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.PriceView;

/**
 * The last page of a configurable product: the options chosen in each step and the price of the
 * item with them.
 */
@EFragment(R.layout.fragment_product_config_summary)
public class FragmentProductConfigSummary extends BaseFragment {

    /**
     * Key under which newInstance serializes the order item.
     */
    private static final String ARG_ORDER_ITEM = "orderItem";

    @ViewById(R.id.txt_name)
    TextView mTxtName;

    @ViewById(R.id.container_summary_steps)
    ViewGroup mContainerSummarySteps;

    @ViewById(R.id.txt_price)
    PriceView mTxtPrice;

    /**
     * Read once in onCreate; every later resume redraws from this same object.
     */
    private OrderItem mOrderItem;

    public static FragmentProductConfigSummary newInstance(OrderItem item) {
        FragmentProductConfigSummary fragment = new FragmentProductConfigSummary_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ORDER_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        mOrderItem = (OrderItem) getArguments().getSerializable(ARG_ORDER_ITEM);
    }

    /**
     * The pager resumes only the page in view, so the summary is drawn each time it is reached,
     * after the steps before it were chosen.
     */
    @Override
    public void onResume() {
        super.onResume();
        displaySummary();
    }

    private void displaySummary() {
        mTxtName.setText(mOrderItem.getName());

        // Clearing the rows first keeps repeated resumes from adding duplicate rows.
        mContainerSummarySteps.removeAllViews();
        for (ConfigStep step : mOrderItem.getConfigSteps()) {
            // Names are collected in the step's option order; for example, chosen options named
            // Cheese and Bacon give "Cheese, Bacon".
            List<String> chosenOptions = new ArrayList<>();
            for (ConfigStepOption option : step.getOptions()) {
                if (option.isSelected()) chosenOptions.add(option.getName());
            }

            // Uses the platform's two-line list item: text1 holds the step name and text2 holds
            // its choices.
            View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, mContainerSummarySteps, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(step.getName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(chosenOptions.isEmpty()
                    ? getString(R.string.label_config_step_nothing_chosen) : TextUtils.join(", ", chosenOptions));
            // Rows are added in the order of the item's steps.
            mContainerSummarySteps.addView(row);
        }

        // Shows the amount that the item's getPrice reports.
        mTxtPrice.setAmount(mOrderItem.getPrice());
    }
}
