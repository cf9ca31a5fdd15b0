package money.app.fastorder.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.ui.utils.SVGLoader;

/**
 * The rows of CountryChooserActivity: flag, name and dialling prefix of each country. The list is
 * the caller's own, read directly, so the caller refills it and calls notifyDataSetChanged.
 */
public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ItemViewHolder> {
    private Context mContext;
    private List<CountryCode> mCountryCodes;
    private OnItemClickListener mOnItemClickListener;

    public CountriesAdapter(Context context, List<CountryCode> countryCodes, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mCountryCodes = countryCodes;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        CountryCode countryCode = mCountryCodes.get(position);

        SVGLoader.with(mContext).load(countryCode.getFlagFileName(), holder.mImgFlag);
        holder.mTxtName.setText(countryCode.getName());
        holder.mTxtPhoneCode.setText(countryCode.getPhoneCode());

        // The country is looked up at click time, as the list may have been filtered since; a row
        // with no position (before the next layout) is passed over.
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClicked(mCountryCodes.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return mCountryCodes.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgFlag;
        TextView mTxtName;
        TextView mTxtPhoneCode;

        public ItemViewHolder(@NonNull View rootView) {
            super(rootView);
            mImgFlag = rootView.findViewById(R.id.img_country_flag);
            mTxtName = rootView.findViewById(R.id.txt_country_name);
            mTxtPhoneCode = rootView.findViewById(R.id.txt_country_code);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(CountryCode countryCode);
    }
}
