/*
 * Immutable banner model with Gson parsers for a single object and for an array.
 */
package money.app.fastorder.data.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PromoBanner {

    public final String id;
    public final String title;
    public final String subtitle;
    public final String photoUrl;

    public PromoBanner(String id, String title, String subtitle, String photoUrl) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.photoUrl = photoUrl;
    }

    /**
     * Missing keys give null fields, and the objectId key fills id.
     */
    public static PromoBanner fromJson(JsonObject jsonObject) {
        if (jsonObject == null) return null;

        return new PromoBanner(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("title") ? jsonObject.get("title").getAsString() : null,
                jsonObject.has("subtitle") ? jsonObject.get("subtitle").getAsString() : null,
                jsonObject.has("photoUrl") ? jsonObject.get("photoUrl").getAsString() : null);
    }

    /**
     * Returns null for a null array and an empty list for an empty one. Order is kept, and each
     * element must be a JSON object or getAsJsonObject throws.
     */
    public static List<PromoBanner> fromJson(JsonArray jsonArray) {
        if (jsonArray == null) return null;
        List<PromoBanner> promoBanners = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            promoBanners.add(PromoBanner.fromJson(jsonArray.get(i).getAsJsonObject()));
        }

        return promoBanners;
    }
}
