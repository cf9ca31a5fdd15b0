package money.app.fastorder.ui.checkout.deliveryAddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.base.BaseActivity;

/**
 * Lets the home screen's delivery tab choose one of the customer's saved addresses, or add one
 * first. The chosen address goes back under "chosenAddress" with RESULT_CANCELED, the result that
 * tab reads for this request.
 */
public class ActivityChooseDeliveryAddress extends BaseActivity {

    public static final int REQUEST_CHOOSE_ADDRESS = 7824;

    private static final String EXTRA_CHOSEN_ADDRESS = "chosenAddress";

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ActivityChooseDeliveryAddress.class), REQUEST_CHOOSE_ADDRESS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_delivery_address);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Replaced even after a recreation: the list's purpose is not kept in a saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_delivery_addresses, FragmentDeliveryAddress.newInstance(null, null,
                        FragmentDeliveryAddress.IntentType.HOME_ADDRESS_SELECTION))
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void onAddressChosen(Address address) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CHOSEN_ADDRESS, address);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
