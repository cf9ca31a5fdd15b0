/*
 * Subclass that supplies this screen's layout, view binding and threading. onCreate registers the
 * activity as a view-change listener, lets the base onCreate run and then sets the layout; that
 * call triggers onViewChanged, which binds every view field, wires the save button and calls
 * setupViews. The UI methods displayAddressDetails, onAddressSaved, onAddressDeleted and
 * displayErrorSavingAddress are queued on the main thread. saveAddress and deleteAddress run the
 * base logic on a background executor, so AccountManager work stays off the main thread and its
 * outcome comes back through the queued UI methods. IntentBuilder_ builds intents to open the
 * screen from a context or a fragment.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeliveryAddressSetupActivity_ extends DeliveryAddressSetupActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped so that init_ registers this activity on its own
        // notifier. The previous notifier is restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the extra has been read and Places
        // initialised by the time setupViews runs from onViewChanged.
        setContentView(R.layout.activity_delivery_address_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listeners. Replacing the content view
        // therefore rebinds all fields and calls setupViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builders for launching the screen; the Fragment overloads let startForResult deliver the
     * result to that fragment.
     */
    public static DeliveryAddressSetupActivity_.IntentBuilder_ intent(Context context) {
        return new DeliveryAddressSetupActivity_.IntentBuilder_(context);
    }

    public static DeliveryAddressSetupActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DeliveryAddressSetupActivity_.IntentBuilder_(fragment);
    }

    public static DeliveryAddressSetupActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DeliveryAddressSetupActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never put.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is missing from the layout. The save button is looked up
        // a second time only to attach the click listener, after a null check.
        mToolbar = hasViews.internalFindViewById(R.id.toolbar);
        mTxtToolbarTitle = hasViews.internalFindViewById(R.id.txt_toolbar_title);
        mEdtAddressLineOne = hasViews.internalFindViewById(R.id.edt_line_one);
        mContainerAddressDetails = hasViews.internalFindViewById(R.id.container_address_details);
        mMapAddress = hasViews.internalFindViewById(R.id.map_address);
        mEdtAddressLineTwo = hasViews.internalFindViewById(R.id.edt_line_two);
        mBtnSaveAddress = hasViews.internalFindViewById(R.id.btn_save_address);
        View view_btn_save_address = hasViews.internalFindViewById(R.id.btn_save_address);
        if (view_btn_save_address!= null) {
            view_btn_save_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DeliveryAddressSetupActivity_ .this.onButtonSaveAddressPressed();
                }
            }
            );
        }
        // setupViews runs last, after all fields are set, because it reads the toolbar, both text
        // fields and the MapView.
        setupViews();
    }

    @Override
    public void displayAddressDetails() {
        // Queued on the main thread, so when called from the map callback or onActivityResult it
        // runs after the current callback finishes, not inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeliveryAddressSetupActivity_.super.displayAddressDetails();
            }
        }
        , 0);
    }

    @Override
    public void onAddressSaved() {
        // Reached from the background save, so the button update has to move back to the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeliveryAddressSetupActivity_.super.onAddressSaved();
            }
        }
        , 0);
    }

    @Override
    public void onAddressDeleted() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeliveryAddressSetupActivity_.super.onAddressDeleted();
            }
        }
        , 0);
    }

    @Override
    public void displayErrorSavingAddress() {
        // Also reached from the background save or delete; the button and the toast must be
        // touched on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeliveryAddressSetupActivity_.super.displayErrorSavingAddress();
            }
        }
        , 0);
    }

    @Override
    public void saveAddress(final Address address) {
        // The base saveAddress runs off the main thread and catches Exception itself. The
        // Throwable catch therefore only sees errors that escape it, and those go to the default
        // uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DeliveryAddressSetupActivity_.super.saveAddress(address);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void deleteAddress(final Address address) {
        // Works like saveAddress: the base catch handles exceptions, and anything else goes to the
        // default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DeliveryAddressSetupActivity_.super.deleteAddress(address);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Remembers the source fragment, if any, so startForResult can route the result back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DeliveryAddressSetupActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeliveryAddressSetupActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeliveryAddressSetupActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DeliveryAddressSetupActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, framework fragment, Activity context, and
            // finally a plain start with no result for any other context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
