/*
 * Checks the wallet converters. WalletAccountConverter reads the account and its balance, and
 * WalletCardConverter reads a list of cards that includes one bare entry.
 * PaymentTransactionConverter reads payments, which TransactionDateComparator then orders newest
 * first.
 */
package money.app.fastorder.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.List;

import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;
import money.app.fastorder.ui.domain.comparators.TransactionDateComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletConvertersTest {

    @Test
    public void readsTheWalletItsCardsAndItsPaymentsNewestFirst() {
        WalletAccount wallet = WalletAccountConverter.fromJson(JsonParser.parseString(
                "{'objectId':'w1','balance':12.5,'currency':'RON'}").getAsJsonObject());
        assertEquals("w1", wallet.getId());
        // The balance 12.5 is read as a float; the currency key is not checked.
        assertEquals(12.5f, wallet.getBalance(), 0f);

        List<WalletCard> cards = WalletCardConverter.fromJson(JsonParser.parseString("[{'objectId':'k1',"
                + "'cardId':'tok-1','maskedNumber':'**** 4242','brand':'VISA','expiryMonth':'04',"
                + "'expiryYear':'29'},{'objectId':'k2','cardId':'tok-2'}]").getAsJsonArray());
        // getCardId returns the cardId key (tok-1), not the objectId (k1).
        assertEquals("tok-1", cards.get(0).getCardId());
        assertEquals("**** 4242", cards.get(0).getMaskedNumber());
        // k2 sends only objectId and cardId, so its brand is null.
        assertNull(cards.get(1).getBrand());

        // t3 has no amount, and the test only uses its createdAt.
        List<PaymentTransaction> payments = PaymentTransactionConverter.fromJson(JsonParser.parseString(
                "[{'objectId':'t1','amount':20,'createdAt':1000},{'objectId':'t2','amount':35.5,"
                        + "'description':'Order 9','createdAt':3000},{'objectId':'t3','createdAt':2000}]")
                .getAsJsonArray());
        // Sorted by createdAt from newest: t2 at 3000, t3 at 2000, then t1 at 1000.
        Collections.sort(payments, new TransactionDateComparator());
        assertEquals("t2", payments.get(0).getId());
        assertEquals(35.5f, payments.get(0).getAmount(), 0f);
        assertEquals("t1", payments.get(2).getId());
    }
}
