/*
 * The customer's account with the online payment provider: its id, under which the saved cards
 * are looked up, and its balance.
 */
package money.app.fastorder.data.model.wallet;

import java.io.Serializable;

public class WalletAccount implements Serializable {

    private final String mId;
    private final float mBalance;
    private final String mCurrency;

    public WalletAccount(String id, float balance, String currency) {
        mId = id;
        mBalance = balance;
        mCurrency = currency;
    }

    public String getId() {
        return mId;
    }

    public float getBalance() {
        return mBalance;
    }

    public String getCurrency() {
        return mCurrency;
    }
}
