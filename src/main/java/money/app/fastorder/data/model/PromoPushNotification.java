/*
 * A promotion pushed to the device: shown as a notification, and as a page when it is opened.
 * It travels as a Serializable Intent extra.
 */
package money.app.fastorder.data.model;

import java.io.Serializable;

public class PromoPushNotification implements Serializable {

    private final String mId;
    private final String mTitle;
    private final String mDescriptionShort;
    private final String mDescription;

    public PromoPushNotification(String id, String title, String descriptionShort, String description) {
        mId = id;
        mTitle = title;
        mDescriptionShort = descriptionShort;
        mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The notification's text.
     */
    public String getDescriptionShort() {
        return mDescriptionShort;
    }

    /**
     * The full text, for the promo page.
     */
    public String getDescription() {
        return mDescription;
    }
}
