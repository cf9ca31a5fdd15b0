/*
 * Binds each product of one menu category to a row showing its photo, name, optional description
 * and price. A tap on a row looks up the product at the holder's current adapter position and
 * passes it to the selection listener. The adapter reads the list it was given directly, so
 * getItemCount and the tap lookup follow that list's present contents.
 */
package money.app.fastorder.ui.menu.productList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;

/**
 * The products of one menu category, a row each; a tap on a row hands its product to the
 * listener.
 */
public class MenuProductAdapter extends RecyclerView.Adapter<MenuProductAdapter.ItemViewHolder> {

    /**
     * Receives the product of a tapped row.
     */
    public interface OnMenuProductSelected {
        void onMenuProductSelected(MenuProduct menuProduct);
    }

    /**
     * Used only to load product photos.
     */
    private Context mContext;
    /**
     * The list passed in, held by reference.
     */
    private List<MenuProduct> mMenuProducts;
    private OnMenuProductSelected mOnMenuProductSelected;

    public MenuProductAdapter(Context context, List<MenuProduct> menuProducts, OnMenuProductSelected onMenuProductSelected) {
        this.mContext = context;
        this.mMenuProducts = menuProducts;
        this.mOnMenuProductSelected = onMenuProductSelected;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        MenuProduct menuProduct = mMenuProducts.get(position);

        // Loads the photo from its URL into the row, with the food placeholder as the fallback
        // image.
        ImageUtils.displayImageFromUrl(mContext, menuProduct.getPhotoUrl(), holder.mImgPhoto, R.drawable.placeholder_product_food);
        holder.mTxtName.setText(menuProduct.getName());

        // Rows are recycled, so both branches set the visibility
        if (!TextUtils.isEmpty(menuProduct.getDescription())) {
            holder.mTxtDescription.setVisibility(View.VISIBLE);
            holder.mTxtDescription.setText(menuProduct.getDescription());
        } else {
            holder.mTxtDescription.setVisibility(View.GONE);
        }

        // The price is shown for every product, including those priced at 0.
        holder.mTxtPrice.setAmount(menuProduct.getPrice());

        // The position is read at tap time, not captured at bind time, so the product handed over
        // matches the row's current place; NO_POSITION, for example while a row is being removed,
        // makes the tap do nothing.
        holder.mRoot.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                mOnMenuProductSelected.onMenuProductSelected(mMenuProducts.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return mMenuProducts.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mRoot;
        ImageView mImgPhoto;
        TextView mTxtName;
        TextView mTxtDescription;
        PriceView mTxtPrice;

        public ItemViewHolder(@NonNull View rootView) {
            super(rootView);
            mRoot = rootView;
            mImgPhoto = rootView.findViewById(R.id.img_photo);
            mTxtName = rootView.findViewById(R.id.txt_name);
            mTxtDescription = rootView.findViewById(R.id.txt_description);
            mTxtPrice = rootView.findViewById(R.id.txt_price);
        }
    }
}
