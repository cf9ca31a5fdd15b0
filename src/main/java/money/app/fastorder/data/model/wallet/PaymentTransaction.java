/*
 * One online payment of the customer, as the wallet's history lists it.
 */
package money.app.fastorder.data.model.wallet;

import java.io.Serializable;

public class PaymentTransaction implements Serializable {

    private final String mId;
    private final String mDescription;
    private final float mAmount;
    private final String mCurrency;
    private final long mCreatedAt;

    public PaymentTransaction(String id, String description, float amount, String currency, long createdAt) {
        mId = id;
        mDescription = description;
        mAmount = amount;
        mCurrency = currency;
        mCreatedAt = createdAt;
    }

    public String getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    public float getAmount() {
        return mAmount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    /**
     * When the payment was made, in epoch milliseconds.
     */
    public long getCreatedAt() {
        return mCreatedAt;
    }
}
