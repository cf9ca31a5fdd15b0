package money.app.fastorder.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;

/**
 * Pays the draft order online with the chosen card, on the provider's page at the address the
 * server generates. When that page leads to the return address the order is sent; the cancel
 * address, Back or a failure end with RESULT_CANCELED, which lets the checkout pay again.
 */
public class ProcessTransactionActivity extends AddCardActivity {

    private static final String EXTRA_ORDER_CONFIG = "orderConfig";

    private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

    public static void startActivityForResult(Activity activity, OrderCheckoutConfigViewModel orderCheckoutConfigViewModel) {
        Intent intent = new Intent(activity, ProcessTransactionActivity.class);
        intent.putExtra(EXTRA_ORDER_CONFIG, orderCheckoutConfigViewModel);
        activity.startActivityForResult(intent, 7483);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mOrderCheckoutConfigViewModel = (OrderCheckoutConfigViewModel) getIntent().getSerializableExtra(EXTRA_ORDER_CONFIG);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String generatePageUrl() throws Exception {
        return mWalletManager.generateTransactionUrl(mAccountService.getCurrentAccount().getId(),
                mOrderCheckoutConfigViewModel.getDraftOrder().getRemoteId(), mOrderCheckoutConfigViewModel.getCardId());
    }

    @Override
    protected void onReturnReached() {
        SendOrderActivity.startActivity(this, mOrderCheckoutConfigViewModel);
        super.onReturnReached();
    }
}
