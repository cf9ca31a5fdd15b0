/*
 * Account tab showing the current account's name, phone and email, the app version and, when the
 * flavour enables delivery, the saved delivery addresses. Each onResume refreshes the account text
 * and reloads addresses on a background thread. The addresses are then sorted and drawn on the
 * main thread, or a retry view is shown on failure. Buttons open AccountSetupActivity in edit mode,
 * open DeliveryAddressSetupActivity in create mode or log out through the view model.
 */
package money.app.fastorder.ui.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import es.dmoral.toasty.Toasty;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.BuildConfig;
import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.countryCode.CountryCodeProvider;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.checkout.deliveryAddress.DeliveryAddressAdapter;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.domain.comparators.AddressAvailabilityComparator;
import money.app.fastorder.ui.landing.LandingActivity;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_account)
public class FragmentAccount extends BaseFragment {

    public static FragmentAccount newInstance() {
        return new FragmentAccount_();
    }

    @Inject
    IFlavourConfig mFlavourConfig;
    @Inject
    AccountManager mAccountManager;
    @Inject
    AccountSetupViewModel mViewModel;

    @ViewById(R.id.txt_full_name)
    TextView mTxtFullName;
    @ViewById(R.id.txt_phone_number)
    TextView mTxtPhoneNumber;
    @ViewById(R.id.txt_email)
    TextView mTxtEmail;
    @ViewById(R.id.txt_app_version)
    TextView mTxtAppVersion;
    @ViewById(R.id.container_delivery_addresses)
    ViewGroup mContainerDeliveryAddresses;
    @ViewById(R.id.loading_spinner)
    ProgressBar mLoadingSpinner;
    @ViewById(R.id.lst_addresses)
    LinearLayout mLstAddresses;
    @ViewById(R.id.container_error_view)
    ViewGroup mContainerErrorView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the config, manager and view model exist before
        // onResume reads them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void setupViews() {
        // label_app_version is a format string, and the version name fills its placeholder.
        mTxtAppVersion.setText(String.format(getString(R.string.label_app_version), BuildConfig.VERSION_NAME));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the address screen reloads the list with any
        // entry that was added, edited or deleted there.
        setupAccountUI();
        if (mFlavourConfig.isOrderTypeEnabled(Venue.OrderType.DELIVERY)) {
            mContainerDeliveryAddresses.setVisibility(View.VISIBLE);

            // The spinner replaces the list until displayAddresses or the error view takes over.
            mLoadingSpinner.setVisibility(View.VISIBLE);
            mLstAddresses.setVisibility(View.GONE);

            fetchAddresses();
        } else {
            mContainerDeliveryAddresses.setVisibility(View.GONE);
        }
    }

    @Click(R.id.btn_new_address)
    public void onNewAddressButtonPressed() {
        // null selects create mode in DeliveryAddressSetupActivity.
        DeliveryAddressSetupActivity.startActivity(getActivity(), null);
    }

    @Click(R.id.btn_edit_account)
    public void onEditAccountButtonPressed() {
        // The edit form builds its phone mask and the saved number from the country whose phone
        // code begins the account's number.
        Account account = mAccountService.getCurrentAccount();
        AccountSetupActivity.startActivity(getActivity(), AccountSetupActivity.ActionIntent.EDIT, account,
                CountryCodeProvider.getPhoneNumberCountryCode(getActivity(), account.getPhoneNumber()), false);
    }

    @UiThread
    public void setupAccountUI() {
        mTxtFullName.setText(mAccountService.getCurrentAccount().getFullName());
        mTxtPhoneNumber.setText(mAccountService.getCurrentAccount().getPhoneNumber());
        mTxtEmail.setText(mAccountService.getCurrentAccount().getEmail());
    }

    @Click(R.id.btn_logout)
    public void onButtonLogoutPressed() {
        try {
            // Only a SQLException from logout is handled. The move to the landing screen happens
            // only if logout returns normally.
            mViewModel.logout();
            LandingActivity.startActivityClearStack(getActivity());
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
            Toasty.error(getActivity(), getString(R.string.error_generic)).show();
        }
    }

    @Background
    public void fetchAddresses() {
        try {
            // Runs off the main thread; any exception shows the retry view instead of the list.
            List<Address> addresses = mAccountManager.getCustomerAddresses(mAccountService.getCurrentAccount());
            displayAddresses(addresses);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingAddresses();
        }
    }

    @UiThread
    public void displayAddresses(List<Address> addresses) {
        // The result may arrive after this screen was replaced, when its views are already null.
        if (!isAdded()) return;
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.GONE);
        mLstAddresses.setVisibility(View.VISIBLE);

        // Sorts the fetched list in place with AddressAvailabilityComparator. It then builds the
        // adapter in PROFILE_VIEW mode with mLstAddresses as its container and calls draw.
        Collections.sort(addresses, new AddressAvailabilityComparator());
        DeliveryAddressAdapter mDeliveryAddressAdapter = new DeliveryAddressAdapter(
                getActivity(), mLstAddresses, FragmentDeliveryAddress.IntentType.PROFILE_VIEW, addresses, null);

        mDeliveryAddressAdapter.draw();
    }

    @UiThread
    public void displayErrorLoadingAddresses() {
        if (!isAdded()) return;
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.VISIBLE);

        // Retry shows the spinner again and repeats fetchAddresses in the background.
        WarningView.create(getContext(), R.string.error_loading_addresses, mContainerErrorView, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                mLoadingSpinner.setVisibility(View.VISIBLE);
                fetchAddresses();
            }
        }).show();
    }
}
