/*
 * Serializes a cutlery selection into a Gson object holding its fork, chopstick and spoon counts,
 * or returns null when there is no selection.
 */
package money.app.fastorder.data.converters.flavourSpecific;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.flavourSpecific.CutlerySelection;

public class CutlerySelectionConverter {

    public static JsonObject toJsonObject(CutlerySelection cutlerySelection) {
        if (cutlerySelection == null) return null;

        JsonObject jsonObject = new JsonObject();

        // Readers must use these exact keys, not the model field names.
        jsonObject.addProperty("forks", cutlerySelection.countForks);
        jsonObject.addProperty("chopsticks", cutlerySelection.countChopsticks);
        jsonObject.addProperty("spoons", cutlerySelection.countSpoons);

        return jsonObject;
    }
}
