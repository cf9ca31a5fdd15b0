package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.order.OrderItem;

/**
 * Writes the cart the way the server reads it, and reads the items of the server's orders. Both
 * name the chosen options by their ids in "selectedOptions".
 */
public class OrderItemConverter {

    /**
     * One {"productId", "count", "notes", "selectedOptions"} object per item; notes are left out
     * when there are none.
     */
    public static JsonArray toJsonArray(List<OrderItem> orderItems) {

        JsonArray cartArray = new JsonArray();
        for (OrderItem orderItem : orderItems) {
            JsonObject itemJsonObject = new JsonObject();
            itemJsonObject.addProperty("productId", orderItem.getProductId());
            itemJsonObject.addProperty("count", orderItem.getCount());
            if (orderItem.getNotes() != null) {
                itemJsonObject.addProperty("notes", orderItem.getNotes());
            }

            JsonArray selectedOptions = new JsonArray();
            for (ConfigStep step : orderItem.getConfigSteps()) {
                for (ConfigStepOption option : step.getOptions()) {
                    if (option.isSelected()) selectedOptions.add(option.getRemoteId());
                }
            }
            itemJsonObject.add("selectedOptions", selectedOptions);
            cartArray.add(itemJsonObject);
        }
        return cartArray;
    }

    /**
     * Reads {"product": {...}, "count", "notes", "selectedOptions"}: an item of the product, with
     * the named options chosen.
     */
    public static OrderItem fromJson(JsonObject itemJsonObject) {

        OrderItem orderItem = new OrderItem(MenuCategoryConverter.productFromJson(
                itemJsonObject.get("product").getAsJsonObject()));
        if (itemJsonObject.has("count")) {
            orderItem.setCount(itemJsonObject.get("count").getAsInt());
        }
        if (itemJsonObject.has("notes")) {
            orderItem.setNotes(itemJsonObject.get("notes").getAsString());
        }

        JsonArray selectedOptions = itemJsonObject.has("selectedOptions")
                ? itemJsonObject.getAsJsonArray("selectedOptions")
                : new JsonArray();
        for (int i = 0; i < selectedOptions.size(); i++) {
            String optionId = selectedOptions.get(i).getAsString();
            for (ConfigStep step : orderItem.getConfigSteps()) {
                for (ConfigStepOption option : step.getOptions()) {
                    if (optionId.equals(option.getRemoteId())) option.setSelected(true);
                }
            }
        }
        return orderItem;
    }
}
