/*
 * A payment card saved in the customer's wallet. The card id is what a payment is made with; the
 * other fields describe the card for display, and any of them may be null.
 */
package money.app.fastorder.data.model.wallet;

import java.io.Serializable;

public class WalletCard implements Serializable {

    private final String mId;
    private final String mCardId;
    private final String mMaskedNumber;
    private final String mBrand;
    private final String mExpiryMonth;
    private final String mExpiryYear;
    private final String mHolderName;

    public WalletCard(String id, String cardId, String maskedNumber, String brand, String expiryMonth,
                      String expiryYear, String holderName) {
        mId = id;
        mCardId = cardId;
        mMaskedNumber = maskedNumber;
        mBrand = brand;
        mExpiryMonth = expiryMonth;
        mExpiryYear = expiryYear;
        mHolderName = holderName;
    }

    public String getId() {
        return mId;
    }

    public String getCardId() {
        return mCardId;
    }

    public String getMaskedNumber() {
        return mMaskedNumber;
    }

    public String getBrand() {
        return mBrand;
    }

    public String getExpiryMonth() {
        return mExpiryMonth;
    }

    public String getExpiryYear() {
        return mExpiryYear;
    }

    public String getHolderName() {
        return mHolderName;
    }
}
