/*
 * Builds a Subscription from Gson JSON, including its nested venue, which it parses with
 * VenueConverter.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.Subscription;

public class SubscriptionConverter {

    /**
     * Returns null for null input. A missing key gives null for the id, venue and table number,
     * and 0 for the order type, coordinates and both timestamps. The table number is read as a
     * string, so a JSON number such as 12 becomes "12".
     */
    public static Subscription fromJson(JsonObject subscriptionJsonObject) {

        if (subscriptionJsonObject == null) {
            return null;
        }

        return new Subscription(subscriptionJsonObject.has("objectId")
                ? subscriptionJsonObject.get("objectId").getAsString()
                : null,
                subscriptionJsonObject.has("venue")
                        ? VenueConverter.fromJson(subscriptionJsonObject.get("venue")
                        .getAsJsonObject())
                        : null,
                subscriptionJsonObject.has("orderType")
                        ? subscriptionJsonObject.get("orderType").getAsInt()
                        : 0,
                subscriptionJsonObject.has("latitude")
                        ? subscriptionJsonObject.get("latitude").getAsDouble()
                        : 0,
                subscriptionJsonObject.has("longitude")
                        ? subscriptionJsonObject.get("longitude").getAsDouble()
                        : 0,
                subscriptionJsonObject.has("tableNumber")
                        ? subscriptionJsonObject.get("tableNumber").getAsString()
                        : null,
                subscriptionJsonObject.has("createdAt")
                        ? subscriptionJsonObject.get("createdAt").getAsLong()
                        : 0,
                subscriptionJsonObject.has("updatedAt")
                        ? subscriptionJsonObject.get("updatedAt").getAsLong()
                        : 0);
    }
}
