/*
 * Turns the server's wallet card JSON into WalletCard objects, either one card or a whole array.
 * The array overload passes each element through the single-card overload in order, and every
 * field is read as a string through getString.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.wallet.WalletCard;

/**
 * Turns server wallet card JSON into WalletCard; a missing key falls back to null.
 */
public class WalletCardConverter {

    public static WalletCard fromJson(JsonObject cardJsonObject) {

        if (cardJsonObject == null) {
            return null;
        }

        return new WalletCard(getString(cardJsonObject, "objectId"),
                getString(cardJsonObject, "cardId"),
                getString(cardJsonObject, "maskedNumber"),
                getString(cardJsonObject, "brand"),
                getString(cardJsonObject, "expiryMonth"),
                getString(cardJsonObject, "expiryYear"),
                getString(cardJsonObject, "holderName"));
    }

    public static List<WalletCard> fromJson(JsonArray cardsArray) {

        // A null array gives null, not an empty list, so callers must tell the two apart.
        if (cardsArray == null) {
            return null;
        }

        List<WalletCard> cardList = new ArrayList<>();
        for (int i = 0; i < cardsArray.size(); i++) {

            // Each element must be a JSON object; Gson's getAsJsonObject throws
            // IllegalStateException for any other element.
            cardList.add(WalletCardConverter.fromJson(cardsArray.get(i).getAsJsonObject()));
        }

        return cardList;
    }

    private static String getString(JsonObject jsonObject, String key) {
        // Checks has first, so an absent key gives null instead of the NullPointerException that
        // get(key).getAsString() would raise.
        return jsonObject.has(key) ? jsonObject.get(key).getAsString() : null;
    }
}
