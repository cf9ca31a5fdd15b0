/*
 * Reports shopping-funnel events to Firebase Analytics through the app-wide instance returned by
 * FastOrderApp.firebaseAnalytics(). Menu and product views are sent with no parameters.
 * Add-to-cart, checkout start and order sending each attach a bundle holding a fixed currency code
 * and the relevant price.
 */
package money.app.fastorder.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;
import javax.inject.Singleton;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.OrderItem;

@Singleton
public class FOAnalytics {

    @Inject
    public FOAnalytics() { }

    public void logEventViewRestaurantMenu() {
        FastOrderApp.firebaseAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, null);
    }

    public void logEventViewProductDetails(OrderItem item) {
        FastOrderApp.firebaseAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM, null);
    }

    public void logEventAddToCart(OrderItem item) {
        // Each priced event builds a new Bundle. The price comes from the item, cart or draft
        // order and is stored as text through String.valueOf, so Firebase receives the value as a
        // string parameter.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "RON");
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(item.getPrice()));
        FastOrderApp.firebaseAnalytics().logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    public void logEventStartCheckout(CartOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "RON");
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(order.getPrice()));
        FastOrderApp.firebaseAnalytics().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    public void logEventSendOrder(DraftOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "RON");
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(order.getPrice()));
        FastOrderApp.firebaseAnalytics().logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }
}
