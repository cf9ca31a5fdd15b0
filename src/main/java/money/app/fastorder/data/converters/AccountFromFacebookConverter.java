/*
 * Builds an Account from an org.json user object in the shape Facebook returns. The keys id,
 * first_name, last_name and email are copied when present, and the id becomes the Facebook id. The
 * server id, phone, photo and Google id stay null, and verification is false. Both timestamps are
 * set from the current clock, so this account has no server-side identity yet.
 */
package money.app.fastorder.data.converters;

import money.app.fastorder.data.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFromFacebookConverter {

    public static Account fromJson(JSONObject accountJsonObject) throws JSONException {
        if (accountJsonObject == null) {
            return null;
        }

        // The JSON "id" becomes the Facebook id passed to the constructor below, not the account's
        // own id, which stays null.
        String facebookId = accountJsonObject.has("id")
                ? accountJsonObject.getString("id")
                : null;

        return new Account(null,
                accountJsonObject.has("first_name")
                        ? accountJsonObject.getString("first_name")
                        : null, accountJsonObject.has("last_name")
                ? accountJsonObject.getString("last_name")
                : null,
                null,
                accountJsonObject.has("email")
                        ? accountJsonObject.getString("email")
                        : null,
                null,
                facebookId,
                null,
                false,
                System.currentTimeMillis(),
                System.currentTimeMillis());
    }

}
