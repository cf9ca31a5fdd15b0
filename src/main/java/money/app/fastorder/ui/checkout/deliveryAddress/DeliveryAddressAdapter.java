/*
 * Rebuilds a container's rows from a list of addresses each time draw runs. Each row's behaviour
 * depends on the intent type and, at checkout, on the address's delivery-area flag. The adapter
 * keeps no selection state of its own: the checked radio buttons in the views are the only record
 * of the pick, and the chosen Address goes straight to the listener.
 */
package money.app.fastorder.ui.checkout.deliveryAddress;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;

/**
 * Draws delivery addresses into a LinearLayout, one row each. In the account's list a tap opens the
 * address for editing; where an address is chosen, a tap hands it to the listener, and at checkout
 * the row is marked and one outside the venue's delivery area can't be chosen.
 */
public class DeliveryAddressAdapter {

    public interface OnAddressSelectedListener {
        void onAddressSelected(Address address);
    }

    private final Activity mActivity;
    private final LinearLayout mContainer;
    private final FragmentDeliveryAddress.IntentType mIntentType;
    private final List<Address> mAddresses;
    private final OnAddressSelectedListener mOnAddressSelectedListener;

    public DeliveryAddressAdapter(Activity activity, LinearLayout container, FragmentDeliveryAddress.IntentType intentType,
                                  List<Address> addresses, OnAddressSelectedListener onAddressSelectedListener) {
        mActivity = activity;
        mContainer = container;
        mIntentType = intentType;
        mAddresses = addresses;
        mOnAddressSelectedListener = onAddressSelectedListener;
    }

    public void draw() {
        // Clearing first lets draw be called again on the same container without duplicating rows.
        mContainer.removeAllViews();
        boolean isCheckout = mIntentType == FragmentDeliveryAddress.IntentType.ORDER_CHECKOUT_ADDRESS_SELECTION;

        for (Address address : mAddresses) {
            View row = LayoutInflater.from(mActivity).inflate(R.layout.item_delivery_address, mContainer, false);
            ((TextView) row.findViewById(R.id.txt_address_line_one)).setText(address.getAddressLineOne());
            ((TextView) row.findViewById(R.id.txt_address_line_two)).setText(address.getAddressLineTwo());
            // Radio buttons are visible only at checkout. For HOME_ADDRESS_SELECTION the tap still
            // takes the selecting branch below, but the checked state is never shown.
            row.findViewById(R.id.radio_address).setVisibility(isCheckout ? View.VISIBLE : View.GONE);

            if (mIntentType == FragmentDeliveryAddress.IntentType.PROFILE_VIEW) {
                row.setOnClickListener(v -> DeliveryAddressSetupActivity.startActivity(mActivity, address));
            } else if (isCheckout && !address.isInDeliveryArea()) {
                row.findViewById(R.id.txt_address_unavailable).setVisibility(View.VISIBLE);
                row.findViewById(R.id.radio_address).setEnabled(false);
            } else {
                row.setOnClickListener(v -> {
                    // Checks the tapped row's radio and unchecks every other one by comparing
                    // views, which makes a single choice without a RadioGroup. The cast holds
                    // because draw put only item_delivery_address rows into the container.
                    for (int i = 0; i < mContainer.getChildCount(); i++) {
                        View child = mContainer.getChildAt(i);
                        ((RadioButton) child.findViewById(R.id.radio_address)).setChecked(child == v);
                    }
                    // The listener may be null; in that case the row is only marked.
                    if (mOnAddressSelectedListener != null) mOnAddressSelectedListener.onAddressSelected(address);
                });
            }
            mContainer.addView(row);
        }
    }
}
