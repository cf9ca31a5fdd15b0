/*
 * Binds a list of OrderItem objects into RecyclerView rows and sends row taps and remove-button
 * taps to one listener. The adapter keeps the caller's list reference and reads its size and
 * entries on each call. If the caller changes the list, the rows update only after the adapter is
 * notified.
 */
package money.app.fastorder.ui.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.utils.PriceView;

/**
 * The cart's lines: count, name and the line's price (one item's price, options included, times
 * its count). Tapping a line hands its item to the listener, and so does its remove button.
 */
public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.OrderItemViewHolder> {

    private final Context mContext;
    private final List<OrderItem> mOrderItems;
    private final OrderItemsListener mListener;

    public OrderItemsAdapter(Context context, List<OrderItem> orderItems, OrderItemsListener listener) {
        mContext = context;
        mOrderItems = orderItems;
        mListener = listener;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        // orderItem is final so both click listeners capture the item bound at this position. A
        // recycled holder gets new listeners at its next bind, and these replace the old ones.
        final OrderItem orderItem = mOrderItems.get(position);
        // The count goes into the value_item_count format string as its only argument.
        holder.mTxtCount.setText(mContext.getString(R.string.value_item_count, orderItem.getCount()));
        holder.mTxtName.setText(orderItem.getName());
        // Line total: for example, price 250 with count 3 sets the amount to 750.
        holder.mPrice.setAmount(orderItem.getPrice() * orderItem.getCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called with no null check, so the constructor must be given a
                // non-null listener.
                mListener.onItemClicked(orderItem);
            }
        });
        holder.mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemRemoved(orderItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOrderItems.size();
    }

    public interface OrderItemsListener {
        void onItemClicked(OrderItem orderItem);

        void onItemRemoved(OrderItem orderItem);
    }

    /**
     * Looks up the four row views once per holder, so each bind reuses them instead of searching
     * the row again.
     */
    static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtCount;
        final TextView mTxtName;
        final PriceView mPrice;
        final View mBtnRemove;

        OrderItemViewHolder(View itemView) {
            super(itemView);
            mTxtCount = itemView.findViewById(R.id.txt_item_count);
            mTxtName = itemView.findViewById(R.id.txt_item_name);
            mPrice = itemView.findViewById(R.id.wgt_item_price);
            mBtnRemove = itemView.findViewById(R.id.btn_remove_item);
        }
    }
}
