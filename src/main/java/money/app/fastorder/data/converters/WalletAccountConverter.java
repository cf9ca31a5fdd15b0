/*
 * Builds a WalletAccount from one JSON object in a single static call and keeps no state. Each of
 * the three keys is checked with has before it is read, so an absent key changes only its own
 * argument.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.wallet.WalletAccount;

/**
 * Turns server wallet account JSON into WalletAccount; a missing key falls back to null or 0.
 */
public class WalletAccountConverter {

    public static WalletAccount fromJson(JsonObject walletJsonObject) {

        // A null input returns null, not an account with a zero balance, so callers must check the
        // result.
        if (walletJsonObject == null) {
            return null;
        }

        // A key that is present but holds JSON null still passes has, so getAsFloat or getAsString
        // is called on it and throws.
        return new WalletAccount(walletJsonObject.has("objectId")
                ? walletJsonObject.get("objectId").getAsString()
                : null,
                walletJsonObject.has("balance")
                        ? walletJsonObject.get("balance").getAsFloat()
                        : 0,
                walletJsonObject.has("currency")
                        ? walletJsonObject.get("currency").getAsString()
                        : null);
    }
}
