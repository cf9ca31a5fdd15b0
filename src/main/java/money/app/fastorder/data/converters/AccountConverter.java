/*
 * Turns Gson JSON into Account objects, one object at a time or a whole array. A missing key
 * becomes null for text fields, false for phone verification and 0 for the two timestamps.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import money.app.fastorder.data.model.Account;

public class AccountConverter {

    /**
     * Returns null for a null input. Otherwise it passes the eleven values to the Account
     * constructor in a fixed order, so adding or moving a constructor parameter means changing
     * this argument list to match.
     */
    public static Account fromJson(JsonObject accountJsonObject) {

        if (accountJsonObject == null) {
            return null;
        }

        return new Account(accountJsonObject.has("objectId")
                ? accountJsonObject.get("objectId").getAsString()
                : null,
                accountJsonObject.has("firstName")
                        ? accountJsonObject.get("firstName").getAsString()
                        : null,
                accountJsonObject.has("lastName")
                        ? accountJsonObject.get("lastName").getAsString()
                        : null,
                accountJsonObject.has("phoneNumber")
                        ? accountJsonObject.get("phoneNumber").getAsString()
                        : null,
                accountJsonObject.has("email")
                        ? accountJsonObject.get("email").getAsString()
                        : null,
                accountJsonObject.has("profilePhotoUrl")
                        ? accountJsonObject.get("profilePhotoUrl").getAsString()
                        : null,
                accountJsonObject.has("facebookId")
                        ? accountJsonObject.get("facebookId").getAsString()
                        : null,
                accountJsonObject.has("googleId")
                        ? accountJsonObject.get("googleId").getAsString()
                        : null,
                accountJsonObject.has("phoneNumberVerified")
                        ? accountJsonObject.get("phoneNumberVerified").getAsBoolean()
                        : false,
                accountJsonObject.has("createdAt")
                        ? accountJsonObject.get("createdAt").getAsLong()
                        : 0,
                accountJsonObject.has("updatedAt")
                        ? accountJsonObject.get("updatedAt").getAsLong()
                        : 0);
    }

    /**
     * Returns null for a null array and an empty list for an empty one. Each element must be a
     * JSON object, because getAsJsonObject throws an IllegalStateException for any other kind.
     */
    public static ArrayList<Account> fromJson(JsonArray accountsArray) {

        if (accountsArray == null) {
            return null;
        }

        ArrayList<Account> accountsList = new ArrayList<>();
        for (int i = 0; i < accountsArray.size(); i++) {

            // Reuses the single-object overload, so every element gets the same missing-key
            // defaults.
            accountsList.add(AccountConverter.fromJson(accountsArray.get(i).getAsJsonObject()));
        }

        return accountsList;
    }
}
