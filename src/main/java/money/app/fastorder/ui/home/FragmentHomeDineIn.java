/*
 * Dine-in home tab that lets the user scan a table QR code and then opens the restaurant menu for
 * ordering at the table. The view model comes from the application component in onCreate. The
 * scanner's result returns through onActivityResult.
 */
package money.app.fastorder.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.venuesMap.HomeScreenViewModel;

public class FragmentHomeDineIn extends BaseFragment {

    @Inject
    HomeScreenViewModel mViewModel;

    /**
     * Creates a new fragment.
     *
     * @return Dine-in fragment.
     */
    public static FragmentHomeDineIn newInstance() {
        // Returns the AndroidAnnotations subclass, which inflates the layout and wires the scan
        // button. A plain FragmentHomeDineIn would show no layout from that code and its button
        // would have no click handler.
        return new FragmentHomeDineIn_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so mViewModel is still null during the base class's
        // onCreate.
        FastOrderApp.component().inject(this);
    }

    public void onBtnScanQrPressed() {
        QrScannerActivity.startActivityForResult(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QrScannerActivity.REQUEST_SCAN_QR && resultCode == Activity.RESULT_CANCELED
                && data != null)
        {
            String qrData = data.getStringExtra("qrData");
            RestaurantMenuActivity.startActivity(getActivity(), null,
                    Venue.OrderType.AT_THE_TABLE, null, qrData);
        }
    }
}
