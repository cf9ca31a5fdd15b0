/*
 * Gives a tabbed pager one page per menu category, in the menu's category order. Each page is a
 * new FragmentMenuCategory built with that category and the shared product listener, and the
 * category name serves as the tab title. Page count and titles are read from the menu on each
 * call.
 */
package money.app.fastorder.ui.menu.productList;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import money.app.fastorder.data.model.menu.Menu;

/**
 * One page per category of the menu, in the menu's order, with the category's name as its tab
 * title.
 */
public class MenuProductsPagerAdapter extends FragmentStatePagerAdapter {

    private Menu mMenu;
    private MenuProductAdapter.OnMenuProductSelected mOnMenuProductSelected;

    public MenuProductsPagerAdapter(FragmentManager fragmentManager, Menu menu, MenuProductAdapter.OnMenuProductSelected onMenuProductSelected) {
        // Only the visible page reaches the resumed state; the state pager may destroy pages that
        // are out of view and save their state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mMenu = menu;
        this.mOnMenuProductSelected = onMenuProductSelected;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call, as the pager asks for a page only when it needs
        // one.
        return FragmentMenuCategory.newInstance(mMenu.getCategories().get(position), mOnMenuProductSelected);
    }

    @Override
    public int getCount() {
        // An empty category list gives a pager with no pages.
        return mMenu.getCategories().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mMenu.getCategories().get(position).getName();
    }
}
