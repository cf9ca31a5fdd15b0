/*
 * Callback that WalletCardAdapter calls with the saved card whose row the user tapped.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import money.app.fastorder.data.model.wallet.WalletCard;

public interface OnOnlinePaymentMethodChangedListener {
    void onCardSelected(WalletCard walletCard);
}
