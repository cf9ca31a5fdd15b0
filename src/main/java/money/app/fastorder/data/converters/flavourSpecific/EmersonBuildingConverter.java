/*
 * Builds EmersonBuilding models from Gson objects, either one at a time or a whole array, and
 * leaves each missing key as null or zero.
 */
package money.app.fastorder.data.converters.flavourSpecific;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;

public class EmersonBuildingConverter {

    public static EmersonBuilding fromJson(JsonObject jsonObject) {
        if (jsonObject == null) return null;

        // Each key is optional: an absent objectId, name or deliveryTimeReadable gives null, and
        // an absent deliveryTimestamp gives 0.
        return new EmersonBuilding(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("name") ? jsonObject.get("name").getAsString() : null,
                jsonObject.has("deliveryTimeReadable") ? jsonObject.get("deliveryTimeReadable").getAsString() : null,
                jsonObject.has("deliveryTimestamp") ? jsonObject.get("deliveryTimestamp").getAsLong() : 0);
    }

    public static ArrayList<EmersonBuilding> fromJson(JsonArray jsonArray) {
        if (jsonArray == null) return null;

        ArrayList<EmersonBuilding> buildingList = new ArrayList<>();
        // Order is kept, and every element must be a JSON object because getAsJsonObject throws
        // otherwise.
        for (int i = 0; i < jsonArray.size(); i++) {
            buildingList.add(EmersonBuildingConverter.fromJson(jsonArray.get(i).getAsJsonObject()));
        }

        return buildingList;
    }
}
