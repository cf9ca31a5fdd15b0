/*
 * Shows one configuration step as a list of option rows and writes each tap straight into the
 * selected flags of the step's options. newInstance puts the step into the arguments and keeps the
 * listener on the instance, and onCreate reads the step back. setupViews adds one row per option
 * in option order, so child i of the container belongs to option i, and refreshOptions relies on
 * that order. onOptionPressed changes the selection, redraws every checkbox from the model and
 * then notifies the listener. isStepComplete is static, so a caller can check any step against its
 * minimum and maximum without a fragment.
 */
package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepConstraints;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.PriceView;

/**
 * One configuration step of a configurable product: its options, chosen within the step's
 * constraints. The choice is written straight into the step, which is the OrderItem's own.
 */
@EFragment(R.layout.fragment_product_config_step)
public class FragmentProductConfigStep extends BaseFragment {

    /**
     * Told after each change of the step's choice.
     */
    public interface OnConfigStepUpdatedListener {
        void onConfigStepUpdated();
    }

    /**
     * Key under which newInstance serializes the step and onCreate reads it back.
     */
    private static final String ARG_CONFIG_STEP = "configStep";

    @ViewById(R.id.txt_step_name)
    TextView mTxtStepName;

    @ViewById(R.id.txt_step_constraints)
    TextView mTxtStepConstraints;

    @ViewById(R.id.container_step_options)
    ViewGroup mContainerStepOptions;

    /**
     * Read from the arguments in onCreate; onOptionPressed changes the selected flags on this
     * object in place.
     */
    private ConfigStep mConfigStep;
    /**
     * Set only by newInstance and never put in the arguments bundle.
     */
    private OnConfigStepUpdatedListener mOnConfigStepUpdatedListener;

    public static FragmentProductConfigStep newInstance(ConfigStep configStep, OnConfigStepUpdatedListener onConfigStepUpdatedListener) {
        FragmentProductConfigStep fragment = new FragmentProductConfigStep_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CONFIG_STEP, configStep);
        fragment.setArguments(bundle);
        // The listener is kept as a plain field because the bundle holds only the serializable
        // step.
        fragment.mOnConfigStepUpdatedListener = onConfigStepUpdatedListener;
        return fragment;
    }

    /**
     * @return true when the number of chosen options is within the step's constraints
     */
    public static boolean isStepComplete(ConfigStep configStep) {
        // Example: with min 1 and max 2, two of three options chosen gives 2, which is within
        // 1..2, so true; none chosen gives 0, which is below 1, so false.
        int selectedCount = countSelectedOptions(configStep);
        return selectedCount >= configStep.getConstraints().getMinOptions()
                && selectedCount <= configStep.getConstraints().getMaxOptions();
    }

    /**
     * Counts the options whose selected flag is set; an empty option list gives 0, which completes
     * a step only when its minimum is 0.
     */
    private static int countSelectedOptions(ConfigStep configStep) {
        int selectedCount = 0;
        for (ConfigStepOption option : configStep.getOptions()) {
            if (option.isSelected()) selectedCount++;
        }
        return selectedCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before the base class's onCreate runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        mConfigStep = (ConfigStep) getArguments().getSerializable(ARG_CONFIG_STEP);
    }

    @AfterViews
    public void setupViews() {
        mTxtStepName.setText(mConfigStep.getName());

        ConfigStepConstraints constraints = mConfigStep.getConstraints();
        // The first branch wins when min equals max, so 2..2 and 0..0 both get the exact label;
        // 0..3 gets the optional label with 3, and 1..3 gets the range label with 1 and 3.
        if (constraints.getMinOptions() == constraints.getMaxOptions()) {
            mTxtStepConstraints.setText(getString(R.string.label_config_step_exact, constraints.getMaxOptions()));
        } else if (constraints.getMinOptions() == 0) {
            mTxtStepConstraints.setText(getString(R.string.label_config_step_optional, constraints.getMaxOptions()));
        } else {
            mTxtStepConstraints.setText(getString(R.string.label_config_step_range, constraints.getMinOptions(), constraints.getMaxOptions()));
        }

        for (final ConfigStepOption option : mConfigStep.getOptions()) {
            // Inflated with attachToRoot false and added below by hand, so the children stay in
            // option order.
            View row = getLayoutInflater().inflate(R.layout.item_config_step_option, mContainerStepOptions, false);
            ((CheckBox) row.findViewById(R.id.chk_option)).setText(option.getName());
            PriceView txtOptionPrice = row.findViewById(R.id.txt_option_price);
            // A price of 0 or less hides the price view; the amount is still set on it.
            txtOptionPrice.setVisibility(option.getPrice() > 0 ? View.VISIBLE : View.GONE);
            txtOptionPrice.setAmount(option.getPrice());
            // The tap listener sits on the whole row; the checkbox's checked state is always set
            // from the model by refreshOptions.
            row.setOnClickListener(v -> onOptionPressed(option));
            mContainerStepOptions.addView(row);
        }
        // The first drawing shows any selection the step already carries.
        refreshOptions();
    }

    /**
     * A step of at most one option swaps the choice; in any other step an option is added only
     * while the maximum is not reached. A chosen option is always taken back.
     */
    public void onOptionPressed(ConfigStepOption pressedOption) {
        // Example: with max 1 and A chosen, tapping B runs the loop and leaves only B selected;
        // with max 3 and three chosen, tapping a fourth changes nothing, but the views are still
        // redrawn and the listener is still told.
        if (pressedOption.isSelected()) {
            pressedOption.setSelected(false);
        } else if (mConfigStep.getConstraints().getMaxOptions() == 1) {
            for (ConfigStepOption option : mConfigStep.getOptions()) {
                option.setSelected(option == pressedOption);
            }
        } else if (countSelectedOptions(mConfigStep) < mConfigStep.getConstraints().getMaxOptions()) {
            pressedOption.setSelected(true);
        }

        refreshOptions();
        // Called after every press, even one that left the selection unchanged, so the listener
        // must recheck the step itself.
        mOnConfigStepUpdatedListener.onConfigStepUpdated();
    }

    /**
     * Index i of the container's children is matched to option i, so the container must hold only
     * the option rows, in option order.
     */
    private void refreshOptions() {
        for (int i = 0; i < mConfigStep.getOptions().size(); i++) {
            ((CheckBox) mContainerStepOptions.getChildAt(i).findViewById(R.id.chk_option)).setChecked(mConfigStep.getOptions().get(i).isSelected());
        }
    }
}
