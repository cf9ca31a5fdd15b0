/*
 * Turns Gson JSON into Address objects, one object at a time or a whole array. The latitude and
 * longitude come from a nested "coordinates" object. A missing key gives null for text fields, 0
 * for the coordinates and false for the delivery-area flag.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Address;

public class AddressConverter {

    /**
     * For example, {"objectId":"a1","coordinates":{"latitude":1.5,"longitude":2.0}} gives id "a1",
     * latitude 1.5 and longitude 2.0, with null address lines and false for the delivery-area
     * flag. Without "coordinates", both coordinates become 0.
     */
    public static Address fromJson(JsonObject addressJsonObject) {

        if (addressJsonObject == null) {
            return null;
        }

        return new Address(addressJsonObject.has("objectId")
                ? addressJsonObject.get("objectId").getAsString()
                : null,
                addressJsonObject.has("addressLineOne")
                        ? addressJsonObject.get("addressLineOne").getAsString()
                        : null,
                addressJsonObject.has("addressLineTwo")
                        ? addressJsonObject.get("addressLineTwo").getAsString()
                        : null,
                addressJsonObject.has("coordinates")
                        ? addressJsonObject.get("coordinates").getAsJsonObject()
                        .get("latitude").getAsDouble()
                        : 0,
                addressJsonObject.has("coordinates")
                        ? addressJsonObject.get("coordinates").getAsJsonObject()
                        .get("longitude").getAsDouble()
                        : 0,
                addressJsonObject.has("isInDeliveryArea")
                        ? addressJsonObject.get("isInDeliveryArea").getAsBoolean()
                        : false);
    }

    /**
     * Returns null for a null array. Every element must be a JSON object, and each one goes
     * through the single-object overload.
     */
    public static List<Address> fromJson(JsonArray addressesArray) {

        if (addressesArray == null) {
            return null;
        }

        List<Address> addressList = new ArrayList<>();
        for (int i = 0; i < addressesArray.size(); i++) {

            addressList.add(AddressConverter.fromJson(addressesArray.get(i).getAsJsonObject()));
        }

        return addressList;
    }
}
