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
import money.app.fastorder.ui.utils.WarningView;

/**
 * Adds a card to the customer's wallet on the provider's page, at the address the server
 * generates, and closes when that page leads to the return or the cancel address. The card list
 * that opened it reloads when it shows again. ProcessTransactionActivity pays on the same kind of
 * page.
 */
public class AddCardActivity extends BaseSubscribedActivity {

    private static final int RC_ADD_CARD = 7484;

    @Inject
    WalletManager mWalletManager;

    private ViewGroup mContainerPayment;
    private WebView mWebPayment;
    private ProgressBar mLoadingSpinner;

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddCardActivity.class), RC_ADD_CARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);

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
        loadAddCardPage();
    }

    /** The provider's page this screen shows; asked off the main thread. */
    protected String generatePageUrl() throws Exception {
        return mWalletManager.generateAddCardUrl(mAccountService.getCurrentAccount().getId());
    }

    /** The page led to the return address. */
    protected void onReturnReached() {
        setResult(RESULT_OK);
        finish();
    }

    private void loadAddCardPage() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = generatePageUrl();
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
                            WarningView.create(AddCardActivity.this, R.string.error_loading_payment_page, mContainerPayment,
                                    () -> loadAddCardPage()).show();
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
            onReturnReached();
            return true;
        }
        if (url.startsWith(getString(R.string.server_base_url) + "payment/cancel")) {
            finish();
            return true;
        }
        return false;
    }
}
