package money.app.fastorder.ui.menu.productDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.cart.CartOrderViewModel;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigStep;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigSummary;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;

/**
 * The product screen, for a new item made from a menu product or for an item of the venue's cart.
 * Its pages: the product's details, then for a configurable product one page per configuration
 * step and the summary. A new item goes back to the caller in EXTRA_ORDER_ITEM with RESULT_OK; a
 * cart item is saved back to the cart here.
 */
@EActivity(R.layout.activity_product_display)
public class ProductDisplayActivity extends BaseSubscribedActivity {

    /**
     * The new item (OrderItem, Serializable) in the RESULT_OK data.
     */
    public static final String EXTRA_ORDER_ITEM = "extraOrderItem";
    private static final String EXTRA_ORDER_ITEM_ID = "extraOrderItemId";

    @ViewById(R.id.toolbar)
    Toolbar mToolbar;

    @ViewById(R.id.vp_product_pages)
    NonSwipeableViewPager mVpProductPages;

    @ViewById(R.id.btn_action)
    Button mBtnAction;

    @Inject
    CartOrderViewModel mCartOrderViewModel;

    private OrderItem mOrderItem;
    private boolean mIsCartOrderItem;

    /**
     * Opens a new item, e.g. one made from a menu product, to add to the cart.
     */
    public static void startActivityForResult(Activity activity, OrderItem orderItem, int requestCode) {
        Intent intent = new Intent(activity, ProductDisplayActivity_.class);
        intent.putExtra(EXTRA_ORDER_ITEM, orderItem);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens an item of the current venue's cart, by its id, to change it.
     */
    public static void startActivityForResult(Activity activity, int orderItemId, int requestCode) {
        Intent intent = new Intent(activity, ProductDisplayActivity_.class);
        intent.putExtra(EXTRA_ORDER_ITEM_ID, orderItemId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate: the subclass sets the content view after it, and
        // setupViews reads the injected fields.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mOrderItem = (OrderItem) getIntent().getSerializableExtra(EXTRA_ORDER_ITEM);
        mIsCartOrderItem = getIntent().hasExtra(EXTRA_ORDER_ITEM_ID);
    }

    @AfterViews
    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (mIsCartOrderItem)
            loadCartOrderItem(getIntent().getIntExtra(EXTRA_ORDER_ITEM_ID, 0));
        else
            displayOrderItem(mOrderItem);
    }

    @Background
    public void loadCartOrderItem(int orderItemId) {
        OrderItem cartOrderItem = null;
        CartOrder cartOrder = mCartOrderViewModel.getCartOrder(mSubscription.getVenue());
        if (cartOrder != null) {
            for (OrderItem orderItem : cartOrder.getOrderItems()) {
                if (orderItem.getId() == orderItemId) cartOrderItem = orderItem;
            }
        }
        displayOrderItem(cartOrderItem);
    }

    @UiThread
    public void displayOrderItem(OrderItem orderItem) {
        // The item has left the cart meanwhile: there is nothing to change
        if (orderItem == null) {
            finish();
            return;
        }
        mOrderItem = orderItem;
        mFOAnalytics.logEventViewProductDetails(orderItem);

        // Every page works on this one item: its details, then each step, then the summary
        mVpProductPages.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return FragmentProductDetails.newInstance(orderItem);
                if (position <= orderItem.getConfigSteps().size())
                    return FragmentProductConfigStep.newInstance(orderItem.getConfigSteps().get(position - 1), ProductDisplayActivity.this::updateActionButton);
                return FragmentProductConfigSummary.newInstance(orderItem);
            }

            @Override
            public int getCount() {
                return orderItem.isConfigurable() ? orderItem.getConfigSteps().size() + 2 : 1;
            }
        });
        mVpProductPages.setPageTransformer(false, new ZoomOutPageTransformer());
        mVpProductPages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateActionButton();
            }
        });
        updateActionButton();
    }

    /**
     * The action leads to the next page, and on the last one adds the item to the cart or saves
     * it. On a configuration step it waits until the step's choice is within its constraints.
     */
    public void updateActionButton() {
        int page = mVpProductPages.getCurrentItem();
        boolean isLastPage = page == mVpProductPages.getAdapter().getCount() - 1;
        if (!isLastPage)
            mBtnAction.setText(R.string.action_next_product_page);
        else
            mBtnAction.setText(mIsCartOrderItem ? R.string.action_save_order_item : R.string.action_add_to_cart);

        // Page 0 is the details, the steps follow it
        boolean isEnabled = page == 0 || isLastPage || FragmentProductConfigStep.isStepComplete(mOrderItem.getConfigSteps().get(page - 1));
        mBtnAction.setAlpha(isEnabled ? 1f : 0.5f);
        mBtnAction.setEnabled(isEnabled);
    }

    @Click(R.id.btn_action)
    public void onButtonActionPressed() {
        if (mVpProductPages.getCurrentItem() < mVpProductPages.getAdapter().getCount() - 1) {
            mVpProductPages.navigateForward();
        } else if (mIsCartOrderItem) {
            mBtnAction.setEnabled(false);
            saveCartOrderItem(mOrderItem);
        } else {
            mFOAnalytics.logEventAddToCart(mOrderItem);
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_ORDER_ITEM, mOrderItem));
            finish();
        }
    }

    @Background
    public void saveCartOrderItem(OrderItem orderItem) {
        mCartOrderViewModel.updateOrderItem(orderItem);
        onCartOrderItemSaved();
    }

    @UiThread
    public void onCartOrderItemSaved() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes to the page before; from the first page it leaves without a change.
     */
    @Override
    public void onBackPressed() {
        if (!mVpProductPages.navigateBackward()) {
            super.onBackPressed();
        }
    }
}
