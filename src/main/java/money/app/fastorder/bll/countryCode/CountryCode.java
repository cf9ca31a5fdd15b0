package money.app.fastorder.bll.countryCode;

import java.io.Serializable;

/**
 * A country the sign-in screens offer: its name in the device's language, its ISO 3166 code
 * ("RO"), its international dialling prefix ("+40") and the file name of its flag ("flags/ro.svg").
 */
public class CountryCode implements Serializable {

    private final String mName;
    private final String mShortCode;
    private final String mPhoneCode;

    public CountryCode(String name, String shortCode, String phoneCode) {
        mName = name;
        mShortCode = shortCode;
        mPhoneCode = phoneCode;
    }

    public String getName() {
        return mName;
    }

    public String getShortCode() {
        return mShortCode;
    }

    public String getPhoneCode() {
        return mPhoneCode;
    }

    public String getFlagFileName() {
        return "flags/" + mShortCode.toLowerCase() + ".svg";
    }
}
