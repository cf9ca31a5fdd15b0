/*
 * Sorts PaymentTransaction values by getCreatedAt alone.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.wallet.PaymentTransaction;

/**
 * Orders payments newest first.
 */
public class TransactionDateComparator implements Comparator<PaymentTransaction> {

    @Override
    public int compare(PaymentTransaction o1, PaymentTransaction o2) {
        // The operands are swapped: for times 100 and 200 the result is positive, so 200 comes
        // first, and equal times give 0.
        return Long.compare(o2.getCreatedAt(), o1.getCreatedAt());
    }
}
