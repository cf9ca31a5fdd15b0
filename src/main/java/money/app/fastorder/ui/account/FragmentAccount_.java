/*
 * Wraps the account fragment so that view fields, button clicks, threading and construction are
 * all wired without the base class doing it. In onCreate it registers itself with its own view
 * notifier. onCreateView stores the root view. onViewCreated then triggers onViewChanged, which
 * looks up every view field by id, attaches the three button listeners and finally calls
 * setupViews. Address display is moved onto the UI thread, and address fetching onto a background
 * executor. onDestroyView drops every view reference until the next view is created.
 */
package money.app.fastorder.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentAccount_
    extends FragmentAccount
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while onCreate runs, and tells them about the view once
     * onViewCreated fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by their class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    public static FragmentAccount_.FragmentBuilder_ builder() {
        return new FragmentAccount_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the active one so the registration in init_ lands on it,
        // then puts the previous notifier back so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it supplies one; otherwise fragment_account is inflated
        // without attaching, because the fragment host attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_account, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the root view stored in onCreateView is ready; this is what makes
        // onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound view lets the old view tree go after the view is
        // destroyed; onViewChanged binds them again for the next view.
        contentView_ = null;
        mTxtFullName = null;
        mTxtPhoneNumber = null;
        mTxtEmail = null;
        mContainerDeliveryAddresses = null;
        mContainerErrorView = null;
        mLoadingSpinner = null;
        mLstAddresses = null;
        mTxtAppVersion = null;
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView and after onDestroyView there is no root, so every lookup returns
        // null.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if its id is not in the current layout.
        mTxtFullName = ((TextView) hasViews.internalFindViewById(R.id.txt_full_name));
        mTxtPhoneNumber = ((TextView) hasViews.internalFindViewById(R.id.txt_phone_number));
        mTxtEmail = ((TextView) hasViews.internalFindViewById(R.id.txt_email));
        mContainerDeliveryAddresses = ((ViewGroup) hasViews.internalFindViewById(R.id.container_delivery_addresses));
        mContainerErrorView = ((ViewGroup) hasViews.internalFindViewById(R.id.container_error_view));
        mLoadingSpinner = ((ProgressBar) hasViews.internalFindViewById(R.id.loading_spinner));
        mLstAddresses = ((LinearLayout) hasViews.internalFindViewById(R.id.lst_addresses));
        mTxtAppVersion = ((TextView) hasViews.internalFindViewById(R.id.txt_app_version));
        {
            View view = hasViews.internalFindViewById(R.id.btn_new_address);
            // The listener is attached only when the button exists in the layout, so a layout
            // without it does not fail.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentAccount_.this.onNewAddressButtonPressed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_edit_account);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentAccount_.this.onEditAccountButtonPressed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_logout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentAccount_.this.onButtonLogoutPressed();
                    }

                }
                );
            }
        }
        // Called last, so setupViews sees every field bound and every click listener attached.
        setupViews();
    }

    @Override
    public void displayAddresses(final List<Address> addresses) {
        // Runs the superclass method on the UI thread with no delay, so it can be called from the
        // background work started by fetchAddresses.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAccount_.super.displayAddresses(addresses);
            }

        }
        , 0);
    }

    @Override
    public void displayErrorLoadingAddresses() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAccount_.super.displayErrorLoadingAddresses();
            }

        }
        , 0);
    }

    @Override
    public void fetchAddresses() {
        // Runs the superclass fetch on the background executor with no delay, so the caller's
        // thread is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentAccount_.super.fetchAddresses();
                } catch (Throwable e) {
                    // Anything thrown on the worker thread goes to the process-wide default
                    // handler, the same path an uncaught crash would take.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentAccount_.FragmentBuilder_, FragmentAccount>
    {


        @Override
        public FragmentAccount build() {
            // Creates the wiring subclass rather than the base class, so fragments built this way
            // get view binding and threading, and it applies the arguments gathered by the
            // builder.
            FragmentAccount_ fragment_ = new FragmentAccount_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
