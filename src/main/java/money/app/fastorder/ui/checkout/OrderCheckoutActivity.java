/*
 * Runs checkout for the current subscription's cart. It turns the cart order into a draft order
 * held in a view model, shows the final and pre-discount prices, and then steps through
 * configuration fragments in a pager. Each fragment reports through mOnConfigUpdatedListener
 * whether its data is complete, and that decides whether the single action button is enabled.
 * Pressing the button either pushes the fragment's next step or, when there is none, starts
 * payment or order sending. The OrderCheckoutActivity_ subclass fills the view fields, calls
 * setupViews, and moves initCheckout off and the display methods onto the UI thread.
 */
package money.app.fastorder.ui.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.cutlery.FragmentCutlerySelection;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.menu.productDetails.ZoomOutPageTransformer;
import money.app.fastorder.ui.payment.ProcessTransactionActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * mSubscription and mFOAnalytics used below are inherited from BaseSubscribedActivity.
 */
public class OrderCheckoutActivity extends BaseSubscribedActivity {

    @Inject
    OrderManager mOrderManager;

    @Inject
    IFlavourConfig mFlavourConfig;

    Toolbar mToolbar;
    TextView mTxtToolbarTitle;
    ViewGroup mContainerLoading;
    ViewGroup mContainerFullPrice;
    PriceView mTxtFullPrice;
    PriceView mTxtFinalPrice;
    TextView mTxtVoucherInfo;
    NonSwipeableViewPager mVpCheckoutConfig;
    Button mBtnAction;

    private CartOrder mCartOrder;
    private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;
    private OrderCheckoutConfigAdapter mOrderCheckoutConfigAdapter;

    /**
     * Shared by every step fragment. The button takes the reporting fragment's label and is
     * usable, at full opacity, only while that fragment says all its data is entered; otherwise it
     * is dimmed to half opacity and disabled.
     */
    BaseOrderCheckoutFragment.OnConfigUpdatedListener mOnConfigUpdatedListener = new BaseOrderCheckoutFragment.OnConfigUpdatedListener() {
        @Override
        public void onConfigUpdated(BaseOrderCheckoutFragment baseOrderCheckoutFragment, boolean isAllDataEntered) {
            mBtnAction.setText(baseOrderCheckoutFragment.getActionString());
            if (isAllDataEntered) {
                mBtnAction.setAlpha(1f);
                mBtnAction.setEnabled(true);
            } else {
                mBtnAction.setAlpha(0.5f);
                mBtnAction.setEnabled(false);
            }
        }
    };

    public static void startActivity(Context context) {
        // Starts the OrderCheckoutActivity_ subclass rather than this class, because only that
        // subclass binds the views and calls setupViews.
        context.startActivity(new Intent(context, OrderCheckoutActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before the base onCreate, so mOrderManager is set when the cart order is
        // read just below.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // May be null; setupViews checks for that and shows the error view instead of starting
        // checkout.
        mCartOrder = mOrderManager.getCartOrder(mSubscription.getVenue());
    }

    /**
     * Called once the layout's views are bound. It sets the toolbar title from the subscription
     * type, with AT_THE_TABLE and any other type sharing the generic checkout title. It shows the
     * loading container and then either starts checkout or shows the error.
     */
    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        switch (mSubscription.getSubscriptionType()) {
            case PICKUP:
                mTxtToolbarTitle.setText(R.string.label_order_for_pickup);
                break;
            case DELIVERY:
                mTxtToolbarTitle.setText(R.string.label_order_for_delivery);
                break;
            case AT_THE_TABLE:
            default:
                mTxtToolbarTitle.setText(R.string.action_checkout);
                break;
        }

        mContainerLoading.setVisibility(View.VISIBLE);
        if (mCartOrder != null) {
            initCheckout(mCartOrder);
            mFOAnalytics.logEventStartCheckout(mCartOrder);
        } else {
            displayErrorOpeningOrder();
        }
    }

    public void displayErrorOpeningOrder() {
        // The warning is shown inside the loading container. Retry calls initCheckout again with
        // the same cart order, so in the subclass it runs in the background again.
        new WarningView(this, getString(R.string.error_generic), mContainerLoading,
                new WarningView.OnRetryListener() {
                    @Override
                    public void onRetryPressed() {
                        initCheckout(mCartOrder);
                    }
                })
                .show();
    }

    /**
     * Runs on the UI thread once a draft order exists. For AT_THE_TABLE it sets the payment option
     * to NONE and starts SendOrderActivity at once, and then still builds the price views and
     * first step below.
     */
    public void displayCheckoutDetails() {
        switch (mSubscription.getSubscriptionType()) {
            case AT_THE_TABLE:
                mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.NONE);
                SendOrderActivity.startActivity(this, mOrderCheckoutConfigViewModel);
                break;
            default:
                break;
        }

        mContainerLoading.setVisibility(View.GONE);
        mTxtFinalPrice.setAmount(mOrderCheckoutConfigViewModel.getDraftOrder().getPrice());
        if (mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher() != null) {
            mContainerFullPrice.setVisibility(View.VISIBLE);
            mTxtFullPrice.setAmount(mOrderCheckoutConfigViewModel.getDraftOrder().getFullPrice());

            mTxtVoucherInfo.setVisibility(View.VISIBLE);
            // The percentage takes precedence over the fixed value, and each is shown only if it
            // is a number above zero. For example, a 10 percent voucher puts "10.0" into the
            // percentage text. If neither applies, the voucher text is made visible but not set
            // here.
            if (!Float.isNaN(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountPercentage())
                    && mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountPercentage() > 0) {
                mTxtVoucherInfo.setText(String.format(getString(R.string.description_discount_applied_percentage),
                        String.valueOf(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountPercentage())));
            } else if (!Float.isNaN(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountValue())
                    && mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountValue() > 0) {
                mTxtVoucherInfo.setText(String.format(getString(R.string.description_discount_applied_value),
                        String.valueOf(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountValue())));
            }
        } else {
            mContainerFullPrice.setVisibility(View.GONE);
            mTxtVoucherInfo.setVisibility(View.GONE);
        }

        // The first step depends on the subscription type and flavour config. With cutlery
        // enabled, both pickup and delivery start at cutlery selection; otherwise pickup starts at
        // payment method and delivery at address selection.
        BaseOrderCheckoutFragment step = null;
        switch (mSubscription.getSubscriptionType()) {
            case PICKUP:
                // With cutlery enabled the checkout starts with the cutlery selection
                if (mFlavourConfig.isCutleryEnabled()) {
                    step = FragmentCutlerySelection.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
                } else {
                    step = FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
                }
                break;
            case DELIVERY:
                if (mFlavourConfig.isCutleryEnabled()) {
                    step = FragmentCutlerySelection.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
                } else {
                    step = FragmentDeliveryAddress.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener, FragmentDeliveryAddress.IntentType.ORDER_CHECKOUT_ADDRESS_SELECTION);
                }
                break;
            case AT_THE_TABLE:
                step = FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
                break;
        }

        // The adapter starts holding only the first step; later steps are appended by
        // onButtonMakePaymentPressed and dropped by onBackPressed.
        mOrderCheckoutConfigAdapter = new OrderCheckoutConfigAdapter(getSupportFragmentManager(), step);
        mVpCheckoutConfig.setOffscreenPageLimit(0);
        mVpCheckoutConfig.setAdapter(mOrderCheckoutConfigAdapter);
        mVpCheckoutConfig.setPageTransformer(false, new ZoomOutPageTransformer());
    }

    @Override
    protected void onStop() {
        // Cancels the pending background initCheckout and queued UI updates under the shared
        // "cancelable_task" id, so no queued display task is left to run after the activity stops.
        BackgroundExecutor.cancelAll("cancelable_task", true);
        UiThreadExecutor.cancelAll("cancelable_task");
        super.onStop();
    }

    /**
     * The actionbar home/up button is handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request code 7483 re-enables the action button that
        // onButtonMakePaymentPressed disabled before leaving.
        if (requestCode == 7483 && resultCode == Activity.RESULT_CANCELED) {
            mBtnAction.setAlpha(1f);
            mBtnAction.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps the pager back one page and removes the last added step; only when the
        // pager cannot go back does the activity close.
        if (!mVpCheckoutConfig.navigateBackward()) {
            super.onBackPressed();
        } else {
            mOrderCheckoutConfigAdapter.removeLastFragment();
        }
    }

    /**
     * The current fragment decides what follows. A non-null next step is added to the adapter and
     * shown. Null means the last step: the button is disabled against repeat presses, and online
     * payment goes to the transaction screen for a result while every other option goes straight
     * to sending the order.
     */
    public void onButtonMakePaymentPressed() {
        BaseOrderCheckoutFragment nextStep = mOrderCheckoutConfigAdapter.getCurrentFragment().getNextStep();
        if (nextStep != null) {
            mOrderCheckoutConfigAdapter.insertNextFragment(nextStep);
            mVpCheckoutConfig.navigateForward();
        } else {
            mBtnAction.setAlpha(0.5f);
            mBtnAction.setEnabled(false);

            if (mOrderCheckoutConfigViewModel.getPaymentOption() == Venue.PaymentOption.ONLINE_PAYMENT) {
                ProcessTransactionActivity.startActivityForResult(this, mOrderCheckoutConfigViewModel);
            } else {
                SendOrderActivity.startActivity(this, mOrderCheckoutConfigViewModel);
            }
        }
    }

    /**
     * Any failure creating the draft order is logged and leads to the retryable error view. On
     * success a fresh view model replaces any earlier one.
     */
    public void initCheckout(CartOrder cartOrder) {
        try {
            DraftOrder draftOrder = mOrderManager.initCheckout(cartOrder, mSubscription.getId());
            mOrderCheckoutConfigViewModel = new OrderCheckoutConfigViewModel();
            mOrderCheckoutConfigViewModel.setDraftOrder(draftOrder);
            displayCheckoutDetails();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorOpeningOrder();
        }
    }
}
