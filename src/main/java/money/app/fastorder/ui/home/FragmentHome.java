/*
 * Hosts one child fragment per enabled order type and lets the user switch between them with tabs.
 * setupViews picks the first enabled order type from the flavour config, builds the tabs, and then
 * commits the matching child fragment. The three steps must run in that order, because the tab and
 * fragment steps both switch on mSelectedOrderType. When a tab is selected, the selected type is
 * updated and the child is replaced. Activity results and permission results that arrive here are
 * passed to every child fragment.
 */
package money.app.fastorder.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.base.BaseFragment;

public class FragmentHome extends BaseFragment {

    TabLayout mTabOrderTypes;

    FragmentContainerView mFragmentContainer;

    @Inject
    IFlavourConfig mFlavourConfig;

    //region Instance variables
    private Venue.OrderType mSelectedOrderType;
    //endregion
    public static FragmentHome newInstance(){
        return new FragmentHome_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The flavour config is injected here, so it is available before setupViews reads it.
        FastOrderApp.component().inject(this);
    }

    //region Overridden methods
    public void setupViews(){
        initDefaultOrderType();
        setupOrderTypeTabs();
        loadDefaultOrderTypeFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After each commit there is normally only one child, so this reaches the active
        // order-type fragment, for example the delivery fragment waiting for the chosen address.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments){
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //endregion

    //region UI view actions
    private void initDefaultOrderType(){
        // The list must hold at least one order type, or get(0) throws; the first entry becomes
        // the default tab and the default child.
        mSelectedOrderType = mFlavourConfig.enabledOrderTypes().get(0);
    }

    public void setupOrderTypeTabs() {
        // If the tab view is not bound, no tabs are built, but the default child fragment is still
        // loaded afterwards.
        if (mTabOrderTypes == null) return;

        // With a single enabled type the tab bar is hidden, and the only fragment shown is the one
        // committed by loadDefaultOrderTypeFragment.
        if (mFlavourConfig.enabledOrderTypes().size() > 1) {
            mTabOrderTypes.setVisibility(View.VISIBLE);

            // All three tabs are created, but only the enabled ones are added, in the order of
            // enabledOrderTypes; the tags set below are what the listener uses to map a tab back
            // to an order type.
            TabLayout.Tab tabDelivery = mTabOrderTypes.newTab();
            TabLayout.Tab tabPickup = mTabOrderTypes.newTab();
            TabLayout.Tab tabDineIn = mTabOrderTypes.newTab();

            for (Venue.OrderType type : mFlavourConfig.enabledOrderTypes()) {
                switch (type) {
                    case PICKUP:
                        tabPickup.setText(getString(R.string.tab_title_pickup));
                        tabPickup.setIcon(getResources().getDrawable(R.drawable.ic_order_type_pickup));
                        tabPickup.setTag(HomeActiveTab.PICKUP);
                        mTabOrderTypes.addTab(tabPickup);
                        break;
                    case DELIVERY:
                        tabDelivery.setText(getString(R.string.tab_title_delivery));
                        tabDelivery.setIcon(getResources().getDrawable(R.drawable.ic_order_type_delivery));
                        tabDelivery.setTag(HomeActiveTab.DELIVERY);
                        mTabOrderTypes.addTab(tabDelivery);
                        break;
                    case AT_THE_TABLE:
                        tabDineIn.setText(R.string.tab_title_at_the_table);
                        tabDineIn.setIcon(getResources().getDrawable(R.drawable.ic_order_type_eat_out));
                        tabDineIn.setTag(HomeActiveTab.DINE_IN);
                        mTabOrderTypes.addTab(tabDineIn);
                        break;
                }
            }
            // The listener is attached only after the tabs are added, so adding tabs never
            // triggers fragment commits.
            mTabOrderTypes.addOnTabSelectedListener(mOnTabSelectedListener);

            // TabLayout selects the first added tab automatically, and that tab matches
            // mSelectedOrderType because both come from the first enabled type. This call
            // therefore usually reports a reselection, which the listener ignores, and
            // loadDefaultOrderTypeFragment commits the child.
            switch (mSelectedOrderType) {
                case PICKUP:
                    mTabOrderTypes.selectTab(tabPickup);
                    break;
                case DELIVERY:
                    mTabOrderTypes.selectTab(tabDelivery);
                    break;
                case AT_THE_TABLE:
                    mTabOrderTypes.selectTab(tabDineIn);
                    break;
            }
        } else {
            mTabOrderTypes.setVisibility(View.GONE);
        }
    }

    private void loadDefaultOrderTypeFragment() {
        switch (mSelectedOrderType) {
            case PICKUP:
                commitActiveOrderTypeFragment(HomeActiveTab.PICKUP);
                break;
            case DELIVERY:
                commitActiveOrderTypeFragment(HomeActiveTab.DELIVERY);
                break;
            case AT_THE_TABLE:
                commitActiveOrderTypeFragment(HomeActiveTab.DINE_IN);
                break;
        }
    }

    /**
     * Replaces whatever child is shown with a new instance for activeTab. Existing children are
     * removed first, and the new fragment is added with a random UUID tag. That tag is unique for
     * each commit, so it is never used to look a fragment up again.
     */
    private void commitActiveOrderTypeFragment(HomeActiveTab activeTab) {
        BaseFragment fragment = null;

        switch (activeTab) {
            case DELIVERY:
                fragment = FragmentHomeDelivery.newInstance();
                break;
            case PICKUP:
                fragment = FragmentHomePickup.newInstance();
                break;
            case DINE_IN:
                fragment = FragmentHomeDineIn.newInstance();
                break;
        }

        // If no case matched, the current child is left in place.
        if (fragment == null) return;

        clearAllFragments();

        // The commit runs synchronously and is still allowed after state has been saved; a child
        // added this way can be lost if the host is later restored from saved state.
        getChildFragmentManager().beginTransaction()
                .add(mFragmentContainer.getId(), fragment, UUID.randomUUID().toString())
                .commitNowAllowingStateLoss();

        // NullPointerException and IllegalStateException from flushing pending transactions are
        // logged and then swallowed, so a tab switch never crashes the screen.
        try {
            getChildFragmentManager().executePendingTransactions();
        } catch (NullPointerException | IllegalStateException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Removes every current child in one synchronous transaction and skips null entries in the
     * list.
     */
    private void clearAllFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Only NullPointerException is caught here; any other exception thrown by the commit
        // propagates to the caller.
        try {
            transaction.commitNowAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } catch (NullPointerException e) {
            FOCrashlytics.logException(e);
        }
    }

    //endregion

    //region Callback methods
    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // A tab's tag must be a HomeActiveTab, which setupOrderTypeTabs guarantees; selecting a
        // tab stores the matching order type and swaps in a fresh child fragment.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            HomeActiveTab tabSelected = (HomeActiveTab) tab.getTag();

            switch (tabSelected) {
                case DELIVERY:
                    mSelectedOrderType = Venue.OrderType.DELIVERY;
                    commitActiveOrderTypeFragment(HomeActiveTab.DELIVERY);
                    break;
                case PICKUP:
                    mSelectedOrderType = Venue.OrderType.PICKUP;
                    commitActiveOrderTypeFragment(HomeActiveTab.PICKUP);
                    break;
                case DINE_IN:
                    mSelectedOrderType = Venue.OrderType.AT_THE_TABLE;
                    commitActiveOrderTypeFragment(HomeActiveTab.DINE_IN);
                    break;
            }
        }

        // Unselect and reselect do nothing, so tapping the current tab keeps its child fragment
        // and that fragment's state.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    //endregion

    //region Enums
    public enum HomeActiveTab {
        /**
         * The mapping to Venue.OrderType is DELIVERY to DELIVERY, PICKUP to PICKUP and DINE_IN to
         * AT_THE_TABLE, both here and in the tab listener.
         */
        DELIVERY,
        PICKUP,
        DINE_IN
    }
    //endregion
}
