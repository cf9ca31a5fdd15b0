/*
 * Serializes order metadata into a Gson JsonObject, adding only the parts that are set.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.converters.flavourSpecific.CutlerySelectionConverter;
import money.app.fastorder.data.model.order.OrderMetadata;

public class OrderMetadataConverter {

    /**
     * Returns null for null metadata. When neither the building nor the cutlery selection is set,
     * it returns an empty object instead of null.
     */
    public static JsonObject toJsonObject(OrderMetadata orderMetadata) {

        if (orderMetadata == null) {
            return null;
        }

        JsonObject jsonObject = new JsonObject();

        if (orderMetadata.emersonBuilding != null) {
            // Only the building's id is sent, under the key "buildingId", and not the whole
            // building.
            jsonObject.addProperty("buildingId", orderMetadata.emersonBuilding.getId());
        }

        if (orderMetadata.cutlerySelection != null) {
            jsonObject.add("cutlery", CutlerySelectionConverter
                    .toJsonObject(orderMetadata.cutlerySelection));
        }

        return jsonObject;
    }

}
