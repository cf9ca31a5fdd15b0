/*
 * Walks the menu JSON top-down. fromJson loops over the categories and passes each product object
 * to productFromJson, which passes each configuration step to configStepFromJson, which builds
 * that step's options. Every field is guarded by has(), so an absent key becomes null for strings,
 * 0 for numbers and an empty list for arrays. has() is also true for a key whose value is JSON
 * null, and reading such a value as a string or number throws.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepConstraints;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.menu.MenuProduct;

/**
 * Turns the server's menu, an array of categories with their products and the products'
 * configuration steps, into MenuCategory objects; missing keys fall back to null, 0 or empty
 * lists.
 */
public class MenuCategoryConverter {

    public static List<MenuCategory> fromJson(JsonArray categoriesArray) {

        // A null array gives null, while an empty array gives an empty list.
        if (categoriesArray == null) {
            return null;
        }

        List<MenuCategory> categoryList = new ArrayList<>();
        for (int i = 0; i < categoriesArray.size(); i++) {
            // getAsJsonObject throws IllegalStateException when an element is not a JSON object.
            JsonObject categoryJsonObject = categoriesArray.get(i).getAsJsonObject();

            List<MenuProduct> products = new ArrayList<>();
            // A category without "products" is still added, with an empty product list.
            JsonArray productsArray = categoryJsonObject.has("products")
                    ? categoryJsonObject.getAsJsonArray("products")
                    : new JsonArray();
            for (int j = 0; j < productsArray.size(); j++) {
                products.add(productFromJson(productsArray.get(j).getAsJsonObject()));
            }

            // The constructor takes id, name and products, in that order.
            categoryList.add(new MenuCategory(categoryJsonObject.has("objectId")
                    ? categoryJsonObject.get("objectId").getAsString()
                    : null,
                    categoryJsonObject.has("name")
                            ? categoryJsonObject.get("name").getAsString()
                            : null,
                    products));
        }

        return categoryList;
    }

    /**
     * Public because OrderItemConverter.fromJson uses it to read an order item's product. There is
     * no null check, so a null object throws.
     */
    public static MenuProduct productFromJson(JsonObject productJsonObject) {

        List<ConfigStep> configSteps = new ArrayList<>();
        // A product without "configSteps" gets an empty step list.
        if (productJsonObject.has("configSteps")) {
            JsonArray stepsArray = productJsonObject.getAsJsonArray("configSteps");
            for (int i = 0; i < stepsArray.size(); i++) {
                configSteps.add(configStepFromJson(stepsArray.get(i).getAsJsonObject()));
            }
        }

        // The argument order is objectId, name, description, ingredients, photoUrl, price,
        // quantity, measurementUnit, then the steps. Price and quantity are floats that default to
        // 0.
        return new MenuProduct(productJsonObject.has("objectId")
                ? productJsonObject.get("objectId").getAsString()
                : null,
                productJsonObject.has("name")
                        ? productJsonObject.get("name").getAsString()
                        : null,
                productJsonObject.has("description")
                        ? productJsonObject.get("description").getAsString()
                        : null,
                productJsonObject.has("ingredients")
                        ? productJsonObject.get("ingredients").getAsString()
                        : null,
                productJsonObject.has("photoUrl")
                        ? productJsonObject.get("photoUrl").getAsString()
                        : null,
                productJsonObject.has("price")
                        ? productJsonObject.get("price").getAsFloat()
                        : 0,
                productJsonObject.has("quantity")
                        ? productJsonObject.get("quantity").getAsFloat()
                        : 0,
                productJsonObject.has("measurementUnit")
                        ? productJsonObject.get("measurementUnit").getAsString()
                        : null,
                configSteps);
    }

    /**
     * Without "minOptions" a step is optional; without "maxOptions" any number of its options can
     * be chosen.
     */
    private static ConfigStep configStepFromJson(JsonObject stepJsonObject) {

        // The options are built before the step because the default for maxOptions depends on how
        // many there are.
        List<ConfigStepOption> options = new ArrayList<>();
        JsonArray optionsArray = stepJsonObject.has("options")
                ? stepJsonObject.getAsJsonArray("options")
                : new JsonArray();
        for (int i = 0; i < optionsArray.size(); i++) {
            JsonObject optionJsonObject = optionsArray.get(i).getAsJsonObject();
            options.add(new ConfigStepOption(optionJsonObject.has("objectId")
                    ? optionJsonObject.get("objectId").getAsString()
                    : null,
                    optionJsonObject.has("name")
                            ? optionJsonObject.get("name").getAsString()
                            : null,
                    optionJsonObject.has("price")
                            ? optionJsonObject.get("price").getAsFloat()
                            : 0));
        }

        // For example, a step with 3 options and neither key gets constraints min 0, max 3. The
        // same step with "maxOptions": 1 gets min 0, max 1.
        return new ConfigStep(stepJsonObject.has("objectId")
                ? stepJsonObject.get("objectId").getAsString()
                : null,
                stepJsonObject.has("name")
                        ? stepJsonObject.get("name").getAsString()
                        : null,
                new ConfigStepConstraints(stepJsonObject.has("minOptions")
                        ? stepJsonObject.get("minOptions").getAsInt()
                        : 0,
                        stepJsonObject.has("maxOptions")
                                ? stepJsonObject.get("maxOptions").getAsInt()
                                : options.size()),
                options);
    }
}
