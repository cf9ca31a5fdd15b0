/*
 * Builds Venue objects from Gson JSON, one object at a time or a whole array. It also reads nested
 * parts: the payment terminal's merchant id, a list of payment option codes and a schedule passed
 * to VenueScheduleConverter. A missing key gives null for text fields and 0 for numbers. A missing
 * payment option list becomes an empty array and a missing schedule a default VenueSchedule, so
 * neither is ever null. The two customer-distance values are set through setters afterwards, and
 * only when the JSON has them.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueSchedule;

public class VenueConverter {

    /**
     * Returns null for null input. The fourteen constructor arguments are positional, so their
     * order here must match the Venue constructor.
     */
    public static Venue fromJson(JsonObject venueJsonObject) {

        if (venueJsonObject == null) {
            return null;
        }

        Venue venue = new Venue(venueJsonObject.has("objectId")
                ? venueJsonObject.get("objectId").getAsString()
                : null,
                venueJsonObject.has("name")
                        ? venueJsonObject.get("name").getAsString()
                        : null,
                venueJsonObject.has("description")
                        ? venueJsonObject.get("description").getAsString()
                        : null,
                venueJsonObject.has("logoUrl")
                        ? venueJsonObject.get("logoUrl").getAsString()
                        : null,
                venueJsonObject.has("locationAddress")
                        ? venueJsonObject.get("locationAddress").getAsString()
                        : null,
                venueJsonObject.has("publicPhone")
                        ? venueJsonObject.get("publicPhone").getAsString()
                        : null,
                venueJsonObject.has("latitude")
                        ? venueJsonObject.get("latitude").getAsDouble()
                        : 0,
                venueJsonObject.has("longitude")
                        ? venueJsonObject.get("longitude").getAsDouble()
                        : 0,
                venueJsonObject.has("paymentTerminal")
                        && venueJsonObject.get("paymentTerminal").getAsJsonObject()
                        .has("merchantId")
                        ? venueJsonObject.get("paymentTerminal")
                        .getAsJsonObject().get("merchantId").getAsString()
                        : null,
                venueJsonObject.has("paymentOptions")
                        ? deserializePaymentOptions(venueJsonObject.getAsJsonArray("paymentOptions"))
                        : new int[0],
                venueJsonObject.has("schedule")
                        ? VenueScheduleConverter.fromJson(venueJsonObject.get("schedule")
                        .getAsJsonObject())
                        : new VenueSchedule(),
                venueJsonObject.has("deliveryOrderMinimumAmount")
                        ? venueJsonObject.get("deliveryOrderMinimumAmount").getAsFloat()
                        : 0,
                venueJsonObject.has("createdAt")
                        ? venueJsonObject.get("createdAt").getAsLong()
                        : 0,
                venueJsonObject.has("updatedAt")
                        ? venueJsonObject.get("updatedAt").getAsLong()
                        : 0);

        // The distances are not constructor arguments. When either key is absent, that value is
        // left at whatever Venue sets by default.
        if (venueJsonObject.has("distanceToCustomerKm")) {
            venue.setDistanceToCustomerKm(venueJsonObject.get("distanceToCustomerKm")
                    .getAsFloat());
        }

        if (venueJsonObject.has("distanceToCustomerMinutes")) {
            venue.setDistanceToCustomerMinutes(venueJsonObject.get("distanceToCustomerMinutes")
                    .getAsFloat());
        }

        return venue;
    }

    /**
     * Returns null for a null array. Every element must be a JSON object, and each one goes
     * through the single-object overload.
     */
    public static List<Venue> fromJson(JsonArray venueArray) {

        if (venueArray == null) {
            return null;
        }

        List<Venue> venueList = new ArrayList<>();
        for (int i = 0; i < venueArray.size(); i++) {

            venueList.add(VenueConverter.fromJson(venueArray.get(i).getAsJsonObject()));
        }

        return venueList;
    }

    /**
     * Copies each element as an int into an array of the same length, in order, so [1, 3] becomes
     * {1, 3}. An empty JSON array gives a zero-length array.
     */
    private static int[] deserializePaymentOptions(JsonArray paymentOptionsJson) {

        int[] paymentOptions = new int[paymentOptionsJson.size()];
        for (int i = 0; i < paymentOptionsJson.size(); i++) {

            paymentOptions[i] = paymentOptionsJson.get(i).getAsInt();
        }
        return paymentOptions;
    }

}
