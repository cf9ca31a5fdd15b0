/*
 * Concrete fragment that newInstance creates. It inflates fragment_product_config_summary when the
 * base class gives no view, and it assigns the three view fields once the view exists.
 * Registration with its own notifier happens inside onCreate, and onViewCreated fires that
 * notifier, which calls onViewChanged. Unlike the step page, it calls no setup method after
 * binding; the base class draws in onResume, which the fragment lifecycle runs after
 * onViewCreated.
 */
package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates fragment_product_config_summary and binds its views.
 */
public final class FragmentProductConfigSummary_ extends FragmentProductConfigSummary implements HasViews, OnViewChangedListener {

    /**
     * Notifier local to this instance; init_ registers this fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while onCreate runs, then restores the one that
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null outside the span between onCreateView and onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps a view made by the base class; otherwise it inflates the summary layout without
        // attaching it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_config_summary, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the view fields so that no reference to the old hierarchy outlives it.
        super.onDestroyView();
        contentView_ = null;
        mTxtName = null;
        mContainerSummarySteps = null;
        mTxtPrice = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This notification is what assigns the view fields, before onResume can use them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTxtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        mContainerSummarySteps = ((ViewGroup) hasViews.internalFindViewById(R.id.container_summary_steps));
        // Binding only: displaySummary runs later, from onResume.
        mTxtPrice = ((PriceView) hasViews.internalFindViewById(R.id.txt_price));
    }
}
