package money.app.fastorder.ui.checkout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout's steps as pager pages: a list that grows by one step as the user goes forward
 * and shrinks by one as he goes back. Each page is its step fragment itself, added to and removed
 * from the fragment manager as the pager asks.
 */
public class OrderCheckoutConfigAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<BaseOrderCheckoutFragment> mSteps = new ArrayList<>();
    private FragmentTransaction mTransaction;

    public OrderCheckoutConfigAdapter(FragmentManager fragmentManager, BaseOrderCheckoutFragment firstStep) {
        mFragmentManager = fragmentManager;
        if (firstStep != null) {
            mSteps.add(firstStep);
        }
    }

    /**
     * The last step, the one the user is on.
     */
    public BaseOrderCheckoutFragment getCurrentFragment() {
        return mSteps.get(mSteps.size() - 1);
    }

    public void insertNextFragment(BaseOrderCheckoutFragment step) {
        mSteps.add(step);
        notifyDataSetChanged();
    }

    public void removeLastFragment() {
        mSteps.remove(mSteps.size() - 1);
        notifyDataSetChanged();
        // The step shown again was complete when the user left it, and its page kept its choices
        BaseOrderCheckoutFragment step = getCurrentFragment();
        step.mOnConfigUpdatedListener.onConfigUpdated(step, true);
    }

    @Override
    public int getCount() {
        return mSteps.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = mSteps.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseOrderCheckoutFragment step = mSteps.get(position);
        transaction().add(container.getId(), step);
        return step;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        transaction().remove((Fragment) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mTransaction != null) {
            mTransaction.commitNowAllowingStateLoss();
            mTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (mTransaction == null) {
            mTransaction = mFragmentManager.beginTransaction();
        }
        return mTransaction;
    }
}
