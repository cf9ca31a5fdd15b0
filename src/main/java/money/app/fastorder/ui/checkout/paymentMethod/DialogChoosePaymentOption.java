/*
 * Shows a list dialog whose two rows map by position onto PAYMENT_OPTIONS. display attaches the
 * listener and shows the fragment, and a tap passes the matching option on.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;

/**
 * Asks how the bill of a table will be paid, in cash or by card, and hands the choice to the
 * listener.
 */
public class DialogChoosePaymentOption extends DialogFragment {

    /**
     * The order must match the labels built in onCreateDialog: index 0 is cash and index 1 is
     * card, because the tapped row's index picks the option.
     */
    private static final Venue.PaymentOption[] PAYMENT_OPTIONS = {Venue.PaymentOption.IN_PERSON_CASH, Venue.PaymentOption.IN_PERSON_CARD};

    private PaymentOptionChooserListener mListener;

    public static void display(Context context, FragmentManager fragmentManager, PaymentOptionChooserListener listener) {
        DialogChoosePaymentOption dialog = new DialogChoosePaymentOption();
        // The listener is stored only on this instance. A copy re-created by the FragmentManager
        // from saved state starts with mListener null, and onClick then does nothing.
        dialog.mListener = listener;
        dialog.show(fragmentManager, DialogChoosePaymentOption.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app component injects this dialog before the base onCreate runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Labels are in the same order as PAYMENT_OPTIONS, so the which index in onClick lines up
        // with both arrays.
        CharSequence[] labels = {getString(R.string.label_pay_cash), getString(R.string.label_pay_card)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_choose_payment_option)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (mListener != null) {
                            mListener.onPaymentMethodSelected(PAYMENT_OPTIONS[which]);
                        }
                    }
                })
                .create();
    }

    public interface PaymentOptionChooserListener {
        void onPaymentMethodSelected(Venue.PaymentOption paymentMethod);
    }
}
