/*
 * Displays a list of venues as tappable rows, each showing a logo, name, optional description, a
 * closed notice with opening time, and a distance whose unit is fixed by the order type passed to
 * the constructor. The adapter reads the list it was given both at bind time and at click time,
 * and each row reports its venue to the listener.
 */
package money.app.fastorder.ui.venuesMap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

public class NearbyVenuesAdapter extends RecyclerView.Adapter<NearbyVenuesAdapter.ItemViewHolder> {
    private Context mContext;

    /**
     * Selects the distance shown on every row: DELIVERY shows kilometres and PICKUP shows minutes.
     */
    private Venue.OrderType mOrderType;
    private List<Venue> mVenues;

    private OnItemClickListener mOnItemClickListener;

    public NearbyVenuesAdapter(Context context, Venue.OrderType orderType, List<Venue> venues, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mOrderType = orderType;
        this.mVenues = venues;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent lets the layout's params resolve, and false leaves attaching the row
        // to RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_venue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        final Venue venue = mVenues.get(position);

        ImageUtils.displayImageFromUrl(mContext, venue.getPhotoUrl(), holder.mImgLogo, R.drawable.placeholder_venue_logo);
        holder.mTxtName.setText(venue.getName());

        // Both branches set visibility because rows are recycled, so a row reused for a venue
        // without a description must be hidden again; GONE also removes the empty space.
        if(!TextUtils.isEmpty(venue.getDescription())) {
            holder.mTxtDescription.setVisibility(View.VISIBLE);
            holder.mTxtDescription.setText(venue.getDescription());
        }
        else
            holder.mTxtDescription.setVisibility(View.GONE);

        // An open venue hides the closed notice; a closed one shows its readable opening time,
        // built from the venue's schedule.
        if(VenueScheduleUtils.isOpen(venue))
            holder.mTxtClosed.setVisibility(View.GONE);
        else {
            holder.mTxtClosed.setVisibility(View.VISIBLE);
            holder.mTxtClosed.setText(VenueScheduleUtils.getReadableOpeningTime(mContext, venue.getSchedule()));
        }

        switch (mOrderType) {
            case DELIVERY:
                // The km value goes through the holder's formatter, so 2.36 becomes "2.4" in an
                // English locale before it is placed into the localized string template.
                holder.mTxtDistance.setText(String.format(mContext.getString(R.string.venue_distance_km), holder.distanceFormatter.format(venue.getDistanceToCustomerKm())));
                break;
            case PICKUP:
                holder.mTxtDistance.setText(String.format(mContext.getString(R.string.venue_distance_minutes), holder.distanceFormatter.format(venue.getDistanceToCustomerMinutes())));
                break;
        }

        // Looks the venue up again from the holder's current adapter position at click time, so a
        // row that moved after binding still reports the venue now shown; a listener of null, or a
        // row with no position (being removed, or before the next layout), makes clicks do nothing.
        holder.mRoot.setOnClickListener(v -> {
            if(mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClicked(mVenues.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return mVenues.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mRoot;
        ImageView mImgLogo;
        TextView mTxtName;
        TextView mTxtDescription;
        TextView mTxtDistance;
        TextView mTxtClosed;

        NumberFormat distanceFormatter;

        public ItemViewHolder(@NonNull View rootView) {
            super(rootView);
            mRoot = rootView;
            mImgLogo = rootView.findViewById(R.id.img_venue_logo);
            mTxtName = rootView.findViewById(R.id.txt_name);
            mTxtDescription = rootView.findViewById(R.id.txt_description);
            mTxtDistance = rootView.findViewById(R.id.txt_distance);
            mTxtClosed = rootView.findViewById(R.id.txt_closed);

            // Each holder keeps its own formatter in the device's default locale, so separators
            // follow the locale, and output is capped at one decimal digit.
            distanceFormatter = NumberFormat.getNumberInstance();
            distanceFormatter.setMaximumFractionDigits(1);
        }
    }

    /**
     * Receives the venue of the tapped row, as looked up at click time.
     */
    public interface OnItemClickListener {
        void onItemClicked(Venue venue);
    }
}
