/*
 * Lists the products of one menu category vertically. newInstance puts the category into the
 * arguments and keeps the product-selection listener on the instance. onCreate reads the category
 * back, and setupViews hands its products and the listener to a MenuProductAdapter. The class
 * extends the platform Fragment directly, yet it is still injected through the app component.
 */
package money.app.fastorder.ui.menu.productList;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.menu.MenuCategory;

/**
 * One tab of the venue's menu: the products of one category.
 */
@EFragment(R.layout.fragment_menu_category)
public class FragmentMenuCategory extends Fragment {

    /**
     * Key under which newInstance serializes the category.
     */
    private static final String ARG_MENU_CATEGORY = "menuCategory";

    @ViewById(R.id.rv_menu_products)
    RecyclerView mRvMenuProducts;

    private MenuCategory mMenuCategory;
    /**
     * Passed unchanged to the adapter, so product taps reach this listener directly; it is not
     * stored in the arguments.
     */
    private MenuProductAdapter.OnMenuProductSelected mOnMenuProductSelected;

    public static FragmentMenuCategory newInstance(MenuCategory menuCategory, MenuProductAdapter.OnMenuProductSelected onMenuProductSelected) {
        FragmentMenuCategory fragment = new FragmentMenuCategory_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_MENU_CATEGORY, menuCategory);
        fragment.setArguments(bundle);
        fragment.mOnMenuProductSelected = onMenuProductSelected;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        mMenuCategory = (MenuCategory) getArguments().getSerializable(ARG_MENU_CATEGORY);
    }

    @AfterViews
    public void setupViews() {
        // A vertical list that is not reversed, so products appear in list order.
        mRvMenuProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to the category's own product list.
        mRvMenuProducts.setAdapter(new MenuProductAdapter(getContext(), mMenuCategory.getProducts(), mOnMenuProductSelected));
    }
}
