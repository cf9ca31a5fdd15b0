/*
 * Shows the cart for the active subscription's venue. On each resume it either shows the empty
 * state or asks CartOrderViewModel to fetch a server-priced preview in the background, then
 * renders the items, voucher, fees, total and ordering warnings on the UI thread. Adding or
 * clearing a voucher saves to the stored cart and then re-runs the same preview sync, so prices
 * are recalculated. The send button opens checkout for accounts with a verified phone number and
 * login otherwise; its label is refreshed after each sync and after a 1276 result. mSubscription
 * and mAccountService are inherited fields used throughout.
 */
package money.app.fastorder.ui.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.utils.LoadingView;
import money.app.fastorder.ui.utils.OrderUtils;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

@EActivity(R.layout.activity_cart)
public class CartActivity extends BaseSubscribedActivity {

    @ViewById(R.id.toolbar)
    Toolbar mToolbar;
    @ViewById(R.id.txtToolbarTitle)
    TextView mTxtToolbarTitle;

    /**
     * Hidden while the loading view is shown during a sync, and shown again when the preview
     * arrives.
     */
    @ViewById(R.id.containerCart)
    ViewGroup mContainerCartContent;
    @ViewById(R.id.containerLoading)
    LoadingView mContainerLoading;

    @ViewById(R.id.containerBottom)
    ViewGroup mContainerBottom;
    @ViewById(R.id.containerBottomShadow)
    View mContainerBottomShadow;

    /**
     * Made visible by displayEmptyCartView.
     */
    @ViewById(R.id.txtEmptyCart)
    View mTxtEmptyCart;

    @ViewById(R.id.rewCartOrderItems)
    RecyclerView mRVOrderItems;

    @ViewById(R.id.btnVoucherCode)
    Button mBtnVoucherCode;
    @ViewById(R.id.containerVoucher)
    ViewGroup mContainerVoucher;
    @ViewById(R.id.txtVoucherInfo)
    TextView mTxtVoucherInfo;

    @ViewById(R.id.wgtPriceFinal)
    PriceView mPriceItemsFinal;

    @ViewById(R.id.containerUndiscountedPrice)
    ViewGroup mContainerUndiscountedPrice;
    @ViewById(R.id.wgtPriceUndiscountedItems)
    PriceView mPriceItemsUndiscounted;

    @ViewById(R.id.containerDeliveryFee)
    ViewGroup mContainerDeliveryFee;
    @ViewById(R.id.wgtPriceDeliveryFee)
    PriceView mPriceDeliveryFee;

    @ViewById(R.id.containerPackagingFee)
    ViewGroup mContainerPackagingFee;
    @ViewById(R.id.wgtPricePackagingFee)
    PriceView mPricePackagingFee;

    @ViewById(R.id.wgtPriceTotalSum)
    PriceView mPriceTotalSum;

    /**
     * Shown only for delivery subscriptions whose undiscounted item total is below the venue's
     * minimum, and never while the venue is closed.
     */
    @ViewById(R.id.containerWarningMinDeliveryOrder)
    ViewGroup mContainerWarningMinDeliveryOrder;
    @ViewById(R.id.wgtDeliveryMinOrder)
    PriceView mPriceDeliveryMinOrder;

    /**
     * Shown when the venue's schedule says it is closed, together with its next opening time.
     */
    @ViewById(R.id.containerWarningRestaurantClosed)
    ViewGroup mContainerWarningRestaurantClosed;
    @ViewById(R.id.txtRestaurantClosedUntil)
    TextView mTxtRestaurantClosedUntil;

    @ViewById(R.id.containerExtraFeesInfo)
    ViewGroup mContainerExtraFeesInfo;

    @ViewById(R.id.btnSendOrder)
    Button mBtnSendOrder;

    @Inject
    IFlavourConfig mFlavourConfig;

    @Inject
    SharedPrefsManager mSharedPrefsManager;

    @Inject
    CartOrderViewModel mViewModel;

    public static void startActivity(Context context) {
        Intent startIntent = new Intent(context, CartActivity_.class);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate so the view model and prefs are ready before any
        // generated setup or lifecycle code uses them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A null cart, or one with no items, skips the network preview and shows the empty state
        // directly. Because this runs on every resume, prices are refreshed each time the user
        // comes back to this screen.
        if (mViewModel.getCartOrder(mSubscription.getVenue()) != null && !mViewModel.getCartOrder(mSubscription.getVenue()).getOrderItems().isEmpty()) {
            triggerSyncCartOrderPreview();
        } else {
            displayEmptyCartView();
        }
    }

    @AfterViews
    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        mTxtToolbarTitle.setText(R.string.title_activity_menu_cart);
    }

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
        switch (requestCode) {
            // 1276 is the same request code SmsAuthActivity uses when asked to navigate back; here
            // only the send button label is refreshed, and the cart is not re-synced.
            case LoginActivity.RC_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    if (!mAccountService.getCurrentAccount().isPhoneNumberVerified()) {
                        mBtnSendOrder.setText(R.string.action_login_to_send_order);
                    } else {
                        mBtnSendOrder.setText(R.string.action_checkout);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Click(R.id.btnSendOrder)
    public void onButtonSendOrderPressed() {
        // Verification is read from the current account at tap time, so a label that is out of
        // date still leads to the correct destination.
        if (mAccountService.getCurrentAccount().isPhoneNumberVerified()) {
            OrderCheckoutActivity.startActivity(this);
        } else {
            // The login-prompt flag is cleared before LoginActivity is opened directly from here.
            mSharedPrefsManager.setShouldPromptLogin(false);
            LoginActivity.startActivity(this, false, true);
        }
    }

    @Click(R.id.btnVoucherCode)
    public void onButtonAddVoucherPressed() {
        new VoucherDialog(this, mSubscription.getVenue(), mAccountService.getCurrentAccount(), new VoucherDialog.VoucherCodeListener() {
            @Override
            public void onVoucherCodeValidated(Voucher voucher) {
                // The voucher is saved on the stored cart before the sync, so the cart passed to
                // the preview request carries it and the returned prices reflect it.
                mViewModel.setVoucher(voucher, mSubscription.getVenue());
                triggerSyncCartOrderPreview();
            }
        }).show();
    }

    @Click(R.id.btnClearVoucher)
    public void onButtonClearVoucherPressed() {
        // clearVoucher does nothing when there is no cart or no voucher, but the sync still runs
        // either way.
        mViewModel.clearVoucher(mSubscription.getVenue());
        triggerSyncCartOrderPreview();
    }

    /**
     * This must run on the UI thread because it changes view visibility before handing off to the
     * background sync.
     */
    public void triggerSyncCartOrderPreview() {
        mContainerLoading.setVisibility(View.VISIBLE);
        mContainerCartContent.setVisibility(View.GONE);

        syncCartOrderPreview();
    }

    @Background
    public void syncCartOrderPreview() {
        try {
            // The return value is ignored because fetchCartOrderPreview replaces the stored cart;
            // the following getCartOrder therefore returns the new preview. mSubscription.getId()
            // is passed as the deviceId argument.
            mViewModel.fetchCartOrderPreview(mViewModel.getCartOrder(mSubscription.getVenue()), mSubscription.getId());

            onCartOrderPreviewSynced(mViewModel.getCartOrder(mSubscription.getVenue()));
        } catch (Exception e) {
            FOCrashlytics.logException(e);

            // Every failure type, including no internet, timeout, not found and invalid state, is
            // logged and ends in the same generic error.
            onSyncCartOrderFailed();
        }
    }

    @UiThread
    public void onCartOrderPreviewSynced(CartOrder cartOrder) {
        mContainerLoading.setVisibility(View.GONE);
        mContainerCartContent.setVisibility(View.VISIBLE);

        // If the preview comes back null or empty, the empty-cart view is shown instead.
        if (cartOrder != null && !cartOrder.getOrderItems().isEmpty()) {
            OrderItemsAdapter adapter = new OrderItemsAdapter(this, cartOrder.getOrderItems(), new OrderItemsAdapter.OrderItemsListener() {
                @Override
                public void onItemClicked(OrderItem orderItem) {
                    if (orderItem.isConfigurable()) {
                        ProductDisplayActivity.startActivityForResult(CartActivity.this, orderItem.getId(), 2244);
                    } else {
                        ProductDisplayActivity.startActivityForResult(CartActivity.this, orderItem.getId(), 2244);
                    }
                }

                @Override
                public void onItemRemoved(OrderItem orderItem) {
                    // As on a resume: the rest is priced again, and the last item leaves the cart empty
                    mViewModel.removeFromCart(orderItem);
                    if (mViewModel.getCartOrderItemsCount(mSubscription.getVenue()) > 0) {
                        triggerSyncCartOrderPreview();
                    } else {
                        displayEmptyCartView();
                    }
                }
            });
            mRVOrderItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRVOrderItems.setAdapter(adapter);

            // The main price line is always the discounted items price; when a voucher exists, the
            // undiscounted full price is shown beside it.
            mPriceItemsFinal.setAmount(OrderUtils.calculateItemsDiscountedPrice(cartOrder));

            if (cartOrder.getVoucher() == null) {
                mBtnVoucherCode.setVisibility(View.VISIBLE);
                mContainerVoucher.setVisibility(View.GONE);
                mContainerUndiscountedPrice.setVisibility(View.GONE);
            } else {
                mBtnVoucherCode.setVisibility(View.GONE);
                mContainerVoucher.setVisibility(View.VISIBLE);

                // The percentage takes precedence: a voucher with a 10 percent discount and a
                // value of 5 shows only the percentage text. If both are NaN or not positive, the
                // voucher text keeps whatever it held before.
                if (!Float.isNaN(cartOrder.getVoucher().getDiscountPercentage()) && cartOrder.getVoucher().getDiscountPercentage() > 0) {
                    mTxtVoucherInfo.setText(String.format(getString(R.string.value_validated_voucher_percentage), String.valueOf(cartOrder.getVoucher().getDiscountPercentage())));
                } else if (!Float.isNaN(cartOrder.getVoucher().getDiscountValue()) && cartOrder.getVoucher().getDiscountValue() > 0) {
                    mTxtVoucherInfo.setText(String.format(getString(R.string.value_validated_voucher_amount), String.valueOf(cartOrder.getVoucher().getDiscountValue())));
                }

                mContainerUndiscountedPrice.setVisibility(View.VISIBLE);
                mPriceItemsUndiscounted.setAmount(OrderUtils.calculateItemsFullPrice(cartOrder));
            }

            // For these two venue remote ids, the voucher button and the voucher details are
            // always hidden, overriding the branch above; the undiscounted price row keeps its
            // earlier visibility.
            if (mSubscription.getVenue().getRemoteId().equals("SMukmX55wF") || mSubscription.getVenue().getRemoteId().equals("2DFqeMa2XP")) {
                mBtnVoucherCode.setVisibility(View.GONE);
                mContainerVoucher.setVisibility(View.GONE);
            }

            // Each fee row is shown only when its fee is positive, so a zero fee hides the row
            // entirely.
            if (cartOrder.getPackagingFee() > 0) {
                mContainerPackagingFee.setVisibility(View.VISIBLE);
                mPricePackagingFee.setAmount(cartOrder.getPackagingFee());
            } else {
                mContainerPackagingFee.setVisibility(View.GONE);
            }

            if (cartOrder.getDeliveryFee() > 0) {
                mContainerDeliveryFee.setVisibility(View.VISIBLE);
                mPriceDeliveryFee.setAmount(cartOrder.getDeliveryFee());
            } else {
                mContainerDeliveryFee.setVisibility(View.GONE);
            }

            mPriceTotalSum.setAmount(cartOrder.getPrice());

            // Table and pickup orders show the send button with no minimum check; for delivery,
            // the button depends on the venue minimum.
            switch (mSubscription.getSubscriptionType()) {
                case AT_THE_TABLE:
                case PICKUP:
                    mContainerWarningMinDeliveryOrder.setVisibility(View.GONE);
                    mBtnSendOrder.setVisibility(View.VISIBLE);
                    break;
                case DELIVERY:
                    mContainerExtraFeesInfo.setVisibility(View.VISIBLE);

                    mPricePackagingFee.setAmount(cartOrder.getPackagingFee());
                    mPriceDeliveryFee.setAmount(cartOrder.getDeliveryFee());

                    // The minimum is compared against the undiscounted items price, not the
                    // discounted or fee-inclusive total. For example, with items at 20, a voucher
                    // bringing them to 15 and a minimum of 18, the order is still allowed.
                    if (OrderUtils.calculateItemsFullPrice(cartOrder) < mSubscription.getVenue().getDeliveryOrderMinimumAmount()) {
                        mBtnSendOrder.setVisibility(View.GONE);
                        mContainerWarningMinDeliveryOrder.setVisibility(View.VISIBLE);
                        mPriceDeliveryMinOrder.setAmount(mSubscription.getVenue().getDeliveryOrderMinimumAmount());
                    } else {
                        mBtnSendOrder.setVisibility(View.VISIBLE);
                        mContainerWarningMinDeliveryOrder.setVisibility(View.GONE);
                    }
                    break;
            }

            // This check runs after the subscription-type switch so it overrides it: a closed
            // venue always hides the send button and the minimum-order warning, and shows the next
            // opening time read from the venue schedule.
            if (!VenueScheduleUtils.isOpen(mSubscription.getVenue())) {
                mBtnSendOrder.setVisibility(View.GONE);
                mContainerWarningMinDeliveryOrder.setVisibility(View.GONE);

                mContainerWarningRestaurantClosed.setVisibility(View.VISIBLE);
                mTxtRestaurantClosedUntil.setText(VenueScheduleUtils.getReadableOpeningTime(this, mSubscription.getVenue().getSchedule()));
            } else {
                mContainerWarningRestaurantClosed.setVisibility(View.GONE);
            }
        } else {
            displayEmptyCartView();
        }

        // This runs for both the filled and the empty cart, so the label always matches the
        // account's current verification state.
        if (!mAccountService.getCurrentAccount().isPhoneNumberVerified()) {
            mBtnSendOrder.setText(R.string.action_login_to_send_order);
        } else {
            mBtnSendOrder.setText(R.string.action_checkout);
        }
    }

    @UiThread
    public void onSyncCartOrderFailed() {
        // Only the loading view is hidden; the cart content stays hidden as
        // triggerSyncCartOrderPreview left it, so the screen shows just the error toast.
        mContainerLoading.setVisibility(View.GONE);

        Toasty.error(this, R.string.error_generic, Toast.LENGTH_LONG).show();
    }

    /**
     * Called from onResume and from onCartOrderPreviewSynced, both on the UI thread, because it
     * changes view visibility directly.
     */
    public void displayEmptyCartView() {
        mContainerLoading.setVisibility(View.GONE);
        mContainerCartContent.setVisibility(View.GONE);

        mTxtEmptyCart.setVisibility(View.VISIBLE);
    }
}
