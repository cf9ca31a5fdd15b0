/*
 * Turns a list of PaymentTransaction into rows of the item_transaction layout. getView reuses or
 * inflates a row, then fills its description, date and amount views from the item at that
 * position. The list passed in is the adapter's backing data, so ArrayAdapter's add, clear and
 * notify calls change what is shown.
 */
package money.app.fastorder.ui.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.ui.utils.PriceView;

/**
 * The wallet's online payments, one row each: what was paid, when, and how much.
 */
public class TransactionAdapter extends ArrayAdapter<PaymentTransaction> {

    public TransactionAdapter(Context context, List<PaymentTransaction> transactions) {
        super(context, R.layout.item_transaction, transactions);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row already holds the three views, so only their contents change. Inflating
        // with attachToRoot false leaves adding the row to the list view.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_transaction, parent, false);
        PaymentTransaction transaction = getItem(position);
        ((TextView) row.findViewById(R.id.txt_transaction_description)).setText(transaction.getDescription());
        ((TextView) row.findViewById(R.id.txt_transaction_date)).setText(
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(transaction.getCreatedAt())));
        ((PriceView) row.findViewById(R.id.wgt_transaction_amount)).setAmount(transaction.getAmount());
        return row;
    }
}
