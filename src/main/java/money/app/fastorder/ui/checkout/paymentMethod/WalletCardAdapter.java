/*
 * Rebuilds a single-choice list of saved cards in a LinearLayout each time draw is called. The
 * selection is kept only in the views' backgrounds and in the listener's last callback.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.WalletCard;

/**
 * Draws one row per saved card (its masked number and brand) into the given LinearLayout;
 * tapping a row marks it as the chosen one and hands its card to the listener.
 */
public class WalletCardAdapter {

    private final Activity mActivity;
    private final LinearLayout mContainer;
    private final List<WalletCard> mWalletCards;
    private final OnOnlinePaymentMethodChangedListener mListener;

    public WalletCardAdapter(Activity activity, LinearLayout container, List<WalletCard> walletCards,
                             OnOnlinePaymentMethodChangedListener listener) {
        mActivity = activity;
        mContainer = container;
        mWalletCards = walletCards;
        mListener = listener;
    }

    public void draw() {
        // Removing the old rows first lets draw be called again with an updated list without
        // duplicating rows. With an empty list nothing is shown.
        mContainer.removeAllViews();
        for (final WalletCard walletCard : mWalletCards) {
            View row = mActivity.getLayoutInflater().inflate(R.layout.item_checkout_option, mContainer, false);
            ((TextView) row.findViewById(R.id.txt_option_title)).setText(walletCard.getMaskedNumber());
            ((TextView) row.findViewById(R.id.txt_option_subtitle)).setText(walletCard.getBrand());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting every child before highlighting the tapped row leaves exactly one
                    // row selected. With two cards, tapping the second paints both default, then
                    // the second selected.
                    for (int i = 0; i < mContainer.getChildCount(); i++) {
                        mContainer.getChildAt(i).setBackgroundResource(R.drawable.checkout_option_config_default);
                    }
                    view.setBackgroundResource(R.drawable.checkout_option_config_selected);
                    // The listener gets the card captured for this row, not a position, so the
                    // card reported always matches the row tapped.
                    mListener.onCardSelected(walletCard);
                }
            });
            mContainer.addView(row);
        }
    }
}
