/*
 * Binds each past order to a row showing its venue name, creation date and time, state label and
 * price. A tap on a row looks up the order at the holder's current adapter position and passes it
 * to the listener, when there is one. The adapter reads the list it was given by reference.
 */
package money.app.fastorder.ui.orderHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.ui.utils.PriceView;

/**
 * A row per past order: venue, date, status and total; tapping a row hands its order to the
 * listener.
 */
public class HistoryOrdersAdapter extends RecyclerView.Adapter<HistoryOrdersAdapter.ItemViewHolder> {
    private Context mContext;
    private List<HistoryOrder> mOrders;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public HistoryOrdersAdapter(Context context, List<HistoryOrder> orders, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mOrders = orders;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        HistoryOrder order = mOrders.get(position);

        // An order without a venue shows an empty name, because TextView shows null as empty text.
        holder.mTxtVenueName.setText(order.getVenue() != null ? order.getVenue().getName() : null);
        // createdAt is used as epoch milliseconds and formatted with the default locale's medium
        // date and short time.
        holder.mTxtDate.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(order.getCreatedAt())));
        // The state's ordinal indexes the order_states array, so the array must list labels in the
        // enum's declaration order; an ordinal past the array's end throws
        // ArrayIndexOutOfBoundsException.
        holder.mTxtState.setText(mContext.getResources().getStringArray(R.array.order_states)[order.getState().ordinal()]);
        holder.mTxtPrice.setAmount(order.getPrice());

        // The order is looked up at tap time from the current adapter position; a null listener or
        // NO_POSITION makes the tap do nothing.
        holder.mRoot.setOnClickListener(v -> {
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClicked(mOrders.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mRoot;
        TextView mTxtVenueName;
        TextView mTxtDate;
        TextView mTxtState;
        PriceView mTxtPrice;

        ItemViewHolder(@NonNull View rootView) {
            super(rootView);
            mRoot = rootView;
            mTxtVenueName = rootView.findViewById(R.id.txt_venue_name);
            mTxtDate = rootView.findViewById(R.id.txt_order_date);
            mTxtState = rootView.findViewById(R.id.txt_order_state);
            mTxtPrice = rootView.findViewById(R.id.txt_order_price);
        }
    }

    /**
     * Receives the order of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClicked(HistoryOrder order);
    }
}
