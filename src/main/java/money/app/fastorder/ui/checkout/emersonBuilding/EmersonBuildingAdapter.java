/*
 * Turns a list of buildings into tappable rows in a LinearLayout, with at most one row highlighted
 * at a time. draw does all the work and can be called again to rebuild the rows.
 */
package money.app.fastorder.ui.checkout.emersonBuilding;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;

/**
 * Draws one row per building (its name and delivery time) into the given LinearLayout; tapping a
 * row marks it as the chosen one and hands its building to the listener.
 */
public class EmersonBuildingAdapter {

    private final Activity mActivity;
    private final LinearLayout mContainer;
    private final List<EmersonBuilding> mBuildings;
    private final OnEmersonBuildingChangedListener mListener;

    public EmersonBuildingAdapter(Activity activity, LinearLayout container, List<EmersonBuilding> buildings,
                                  OnEmersonBuildingChangedListener listener) {
        mActivity = activity;
        mContainer = container;
        mBuildings = buildings;
        mListener = listener;
    }

    public void draw() {
        // Clearing first means a second draw replaces the rows instead of appending duplicates. An
        // empty list leaves the container empty.
        mContainer.removeAllViews();
        for (final EmersonBuilding building : mBuildings) {
            // Inflated with attachToRoot false so the container's layout params apply, then
            // attached by addView at the end of the loop.
            View row = mActivity.getLayoutInflater().inflate(R.layout.item_checkout_option, mContainer, false);
            ((TextView) row.findViewById(R.id.txt_option_title)).setText(building.getBuildingName());
            ((TextView) row.findViewById(R.id.txt_option_subtitle)).setText(building.getBuildingDeliveryTime());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every child is reset before the tapped row is highlighted, so at most one
                    // row shows the selected background. For three rows, tapping row two paints
                    // rows one to three default, then row two selected.
                    for (int i = 0; i < mContainer.getChildCount(); i++) {
                        mContainer.getChildAt(i).setBackgroundResource(R.drawable.checkout_option_config_default);
                    }
                    view.setBackgroundResource(R.drawable.checkout_option_config_selected);
                    mListener.onAddressSelected(building);
                }
            });
            mContainer.addView(row);
        }
    }
}
