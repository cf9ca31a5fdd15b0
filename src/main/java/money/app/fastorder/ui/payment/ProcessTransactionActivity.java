package money.app.fastorder.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.utils.WarningView;

/**
 * Pays the draft order online with the chosen card, on the provider's page at the address the
 * server generates. When that page leads to the return address the order is sent; the cancel
 * address, Back or a failure end with RESULT_CANCELED, which lets the checkout pay again.
 */
public class ProcessTransactionActivity extends BaseSubscribedActivity {

    private static final String EXTRA_ORDER_CONFIG = "orderConfig";

    @Inject
    WalletManager mWalletManager;

    private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;
    private ViewGroup mContainerPayment;
    private WebView mWebPayment;
    private ProgressBar mLoadingSpinner;

    public static void startActivityForResult(Activity activity, OrderCheckoutConfigViewModel orderCheckoutConfigViewModel) {
        Intent intent = new Intent(activity, ProcessTransactionActivity.class);
        intent.putExtra(EXTRA_ORDER_CONFIG, orderCheckoutConfigViewModel);
        activity.startActivityForResult(intent, 7483);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mOrderCheckoutConfigViewModel = (OrderCheckoutConfigViewModel) getIntent().getSerializableExtra(EXTRA_ORDER_CONFIG);

        setContentView(R.layout.activity_payment_page);
        mContainerPayment = findViewById(R.id.container_payment);
        mWebPayment = findViewById(R.id.web_payment);
        mLoadingSpinner = findViewById(R.id.loading_spinner);

        mWebPayment.getSettings().setJavaScriptEnabled(true);
        mWebPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onAddressReached(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A form posted to the return address reaches only this callback
                onAddressReached(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingSpinner.setVisibility(View.GONE);
            }
        });
        loadPaymentPage();
    }

    private void loadPaymentPage() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = mWalletManager.generateTransactionUrl(mAccountService.getCurrentAccount().getId(),
                            mOrderCheckoutConfigViewModel.getDraftOrder().getRemoteId(), mOrderCheckoutConfigViewModel.getCardId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebPayment.loadUrl(url);
                        }
                    });
                } catch (Exception e) {
                    FOCrashlytics.logException(e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingSpinner.setVisibility(View.GONE);
                            WarningView.create(ProcessTransactionActivity.this, R.string.error_loading_payment_page, mContainerPayment,
                                    () -> loadPaymentPage()).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * @return whether the page reached the return or the cancel address, which this screen handles
     */
    private boolean onAddressReached(String url) {
        if (isFinishing()) {
            return true;
        }
        if (url.startsWith(getString(R.string.server_base_url) + "payment/return")) {
            SendOrderActivity.startActivity(this, mOrderCheckoutConfigViewModel);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        if (url.startsWith(getString(R.string.server_base_url) + "payment/cancel")) {
            finish();
            return true;
        }
        return false;
    }
}
