/*
 * Runs ProductDisplayActivity with its views bound and its thread rules applied. onCreate installs
 * this activity's notifier while the activity registers itself, then restores the previous one.
 * The layout set afterwards fires onViewChanged, which fills the toolbar, pager and button fields,
 * hooks the button to onButtonActionPressed and calls setupViews. The thread overrides chain
 * together: loadCartOrderItem looks up the cart in the background, and its call to
 * displayOrderItem is posted back to the UI thread. saveCartOrderItem writes the item in the
 * background, and its call to onCartOrderItemSaved finishes the activity on the UI thread.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views after setContentView, wires the action button, and moves the
 * annotated methods onto the UI or a background thread. Launch intents target this class.
 */
public final class ProductDisplayActivity_ extends ProductDisplayActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be installed before init_, because registration adds the listener to
        // whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent onCreate, so the extras are read when onViewChanged calls
        // setupViews.
        setContentView(R.layout.activity_product_display);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Only this setContentView form notifies; setting the content with a View would leave the
     * fields null and setupViews uncalled.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks the id; only the button is checked before
        // it is used here.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mVpProductPages = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.vp_product_pages));
        mBtnAction = ((Button) hasViews.internalFindViewById(R.id.btn_action));
        if (mBtnAction != null) {
            mBtnAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onButtonActionPressed();
                }
            });
        }
        // setupViews runs only after the three fields above are set, so it can use the toolbar,
        // pager and button.
        setupViews();
    }

    @Override
    public void displayOrderItem(final OrderItem orderItem) {
        // Posting keeps the adapter and button updates on the UI thread, even when
        // loadCartOrderItem calls this from its background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProductDisplayActivity_.super.displayOrderItem(orderItem);
            }
        }, 0);
    }

    @Override
    public void onCartOrderItemSaved() {
        // saveCartOrderItem calls this from its worker thread; posting makes setResult and finish
        // run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProductDisplayActivity_.super.onCartOrderItemSaved();
            }
        }, 0);
    }

    @Override
    public void loadCartOrderItem(final int orderItemId) {
        // Returns at once; the cart lookup through mCartOrderViewModel runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProductDisplayActivity_.super.loadCartOrderItem(orderItemId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveCartOrderItem(final OrderItem orderItem) {
        // If the update throws, the handler receives it and onCartOrderItemSaved is not called, so
        // the button stays disabled as onButtonActionPressed left it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProductDisplayActivity_.super.saveCartOrderItem(orderItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
