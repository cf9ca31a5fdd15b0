/*
 * Shows one order item's details and lets the user edit its notes and count. newInstance packs the
 * item into the fragment arguments, onCreate unpacks it into mOrderItem, and setupViews runs once
 * the views are bound. setupViews fills each field and hides any field whose value is empty or
 * zero. For items that are not configurable, the notes box and the plus and minus buttons write
 * straight into mOrderItem, so the edits live in that object rather than in the views.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.utils.FloatUtils;

@EFragment(R.layout.fragment_product_details)
public class FragmentProductDetails extends BaseFragment {

    private static final String ARG_ORDER_ITEM = "orderItem";

    /**
     * Read from the arguments in onCreate; setupViews uses it without a null check, so the
     * fragment needs an item supplied through newInstance.
     */
    private OrderItem mOrderItem;

    @ViewById(R.id.img_photo)
    ImageView mImgPhoto;

    @ViewById(R.id.empty_view)
    View mEmptyView;

    @ViewById(R.id.txt_name)
    TextView mTxtName;

    @ViewById(R.id.txt_ingredients)
    TextView mTxtIngredients;

    @ViewById(R.id.txt_quantity)
    TextView mTxtQuantity;

    @ViewById(R.id.txt_description)
    TextView mTxtDescription;

    @ViewById(R.id.txt_price)
    PriceView mTxtPrice;

    @ViewById(R.id.container_quantity_notes)
    ViewGroup mContainerPrefs;

    @ViewById(R.id.txt_product_quantity)
    TextView mTxtItemCount;

    @ViewById(R.id.btn_add_count)
    View mBtnIncreaseCount;

    @ViewById(R.id.btn_remove_count)
    View mBtnDecreaseCount;

    @ViewById(R.id.edt_instructions)
    EditText mEdtInstructions;

    public static FragmentProductDetails newInstance(OrderItem item) {
        // The subclass FragmentProductDetails_ is what assigns the @ViewById fields and calls
        // setupViews.
        FragmentProductDetails fragment = new FragmentProductDetails_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ORDER_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        FastOrderApp.component().inject(this);
        super.onCreate(bundle);
        if (getArguments() != null) {
            mOrderItem = (OrderItem) getArguments().getSerializable(ARG_ORDER_ITEM);
        }
    }

    @AfterViews
    public void setupViews() {
        // Setup Image
        if (TextUtils.isEmpty(mOrderItem.getPhotoUrl())) {
            mImgPhoto.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mImgPhoto.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            ImageUtils.displayImageFromUrl(getContext(), mOrderItem.getPhotoUrl(), mImgPhoto, R.drawable.placeholder_product_food);

        }

        // Name
        mTxtName.setText(mOrderItem.getName());

        // Price
        if (Float.isNaN(mOrderItem.getPrice()) || mOrderItem.getPrice() == 0) {
            mTxtPrice.setVisibility(View.GONE);
        } else {
            mTxtPrice.setVisibility(View.VISIBLE);
            mTxtPrice.setAmount(mOrderItem.getPrice());
        }

        // Quantity
        if (mOrderItem.getQuantity() == 0) {
            mTxtQuantity.setVisibility(View.GONE);
        } else {
            mTxtQuantity.setVisibility(View.VISIBLE);
            mTxtQuantity.setText(String.format("%s %s", FloatUtils.formatQuantity(mOrderItem.getQuantity()), mOrderItem.getMeasurementUnit()));
        }

        // Description
        if (TextUtils.isEmpty(mOrderItem.getDescription())) {
            mTxtDescription.setVisibility(View.GONE);
        } else {
            mTxtDescription.setVisibility(View.VISIBLE);
            mTxtDescription.setText(mOrderItem.getDescription());
        }

        // Ingredients
        if (TextUtils.isEmpty(mOrderItem.getIngredients())) {
            mTxtIngredients.setVisibility(View.GONE);
        } else {
            mTxtIngredients.setVisibility(View.VISIBLE);
            mTxtIngredients.setText(mOrderItem.getIngredients());
        }

        // Suboptions
        if (mOrderItem.isConfigurable()) {
            mContainerPrefs.setVisibility(View.GONE);
        }
        // User comments and quantity
        if (!mOrderItem.isConfigurable()) {
            // The notes are set before the watcher is attached, so loading them does not call
            // setNotes, and a null note stays null instead of becoming "".
            mEdtInstructions.setText(mOrderItem.getNotes());
            mEdtInstructions.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke copies the full text into the item, so mOrderItem matches
                    // the box without any save step.
                    mOrderItem.setNotes(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (!mOrderItem.isConfigurable()) {
            // The label is not bound to the item, so each button below writes the label again
            // after changing the count.
            mTxtItemCount.setText(String.format(getString(R.string.label_product_quantity_count), String.valueOf(mOrderItem.getCount())));
            mBtnIncreaseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderItem.incrementCount();
                    mTxtItemCount.setText(String.format(getString(R.string.label_product_quantity_count), String.valueOf(mOrderItem.getCount())));
                }
            });
            mBtnDecreaseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any lower limit on the count lies in decrementCount; this handler only shows
                    // the result.
                    mOrderItem.decrementCount();
                    mTxtItemCount.setText(String.format(getString(R.string.label_product_quantity_count), String.valueOf(mOrderItem.getCount())));

                }
            });
        }

    }

}
