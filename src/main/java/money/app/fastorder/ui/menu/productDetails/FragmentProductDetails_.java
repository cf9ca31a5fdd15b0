/*
 * Finds the layout's views, assigns the @ViewById fields of FragmentProductDetails and then runs
 * setupViews. During onCreate it installs its own OnViewChangedNotifier as the current one and
 * registers itself with it. onCreateView records the root view, and onViewCreated makes the
 * notifier call onViewChanged, which looks up each view by id through internalFindViewById.
 * onDestroyView drops the root and every view field, so the next view creation repeats the lookup
 * and the setup.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentProductDetails_
    extends FragmentProductDetails
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private to this instance: init_ registers the listener here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by their class, so putting a second bean for a class replaces the first, and
     * getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's notifier during init_ and
        // super.onCreate, then restored, so registrations made in that window land here and not on
        // another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept if it returned one; otherwise the layout is inflated with
        // attachToRoot false, since the fragment framework adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This lets the views be freed while the fragment object itself is kept.
        contentView_ = null;
        mImgPhoto = null;
        mEmptyView = null;
        mTxtName = null;
        mTxtIngredients = null;
        mTxtQuantity = null;
        mTxtDescription = null;
        mTxtPrice = null;
        mContainerPrefs = null;
        mTxtItemCount = null;
        mBtnIncreaseCount = null;
        mBtnDecreaseCount = null;
        mEdtInstructions = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has stored contentView_, so the lookups in onViewChanged
        // can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "TypeParameterUnusedInFormals",
        "unchecked"
    })
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mImgPhoto = ((ImageView) hasViews.internalFindViewById(R.id.img_photo));
        mEmptyView = hasViews.internalFindViewById(R.id.empty_view);
        mTxtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        mTxtIngredients = ((TextView) hasViews.internalFindViewById(R.id.txt_ingredients));
        mTxtQuantity = ((TextView) hasViews.internalFindViewById(R.id.txt_quantity));
        mTxtDescription = ((TextView) hasViews.internalFindViewById(R.id.txt_description));
        mTxtPrice = ((PriceView) hasViews.internalFindViewById(R.id.txt_price));
        mContainerPrefs = ((ViewGroup) hasViews.internalFindViewById(R.id.container_quantity_notes));
        mTxtItemCount = ((TextView) hasViews.internalFindViewById(R.id.txt_product_quantity));
        mBtnIncreaseCount = hasViews.internalFindViewById(R.id.btn_add_count);
        mBtnDecreaseCount = hasViews.internalFindViewById(R.id.btn_remove_count);
        mEdtInstructions = ((EditText) hasViews.internalFindViewById(R.id.edt_instructions));
        // setupViews runs only after every field above is assigned; a view missing from the layout
        // leaves its field null.
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentProductDetails>
    {


        @Override
        public FragmentProductDetails build() {
            // Uses whatever args the builder has collected; unlike newInstance, it adds no order
            // item on its own.
            FragmentProductDetails_ fragment_ = new FragmentProductDetails_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
