/*
 * Builds an empty order of the requested class reflectively, then fills the fields every BaseOrder
 * shares. It then uses a chain of instanceof checks to add the fields of CartOrder, DraftOrder,
 * ActiveOrder or HistoryOrder; any other subclass gets only the shared fields. Nested venue,
 * items, voucher and customer objects are handed to VenueConverter, OrderItemConverter,
 * VoucherConverter and AccountConverter. The array overload calls the object overload once per
 * element.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.HistoryOrder;

/**
 * Turns server order JSON into the kind of order asked for. Every kind reads "objectId",
 * "orderType", "price", "items" and "venue"; each then reads its own keys. Missing keys keep the
 * order's defaults.
 */
public class OrderConverter {

    public static <T extends BaseOrder> T fromJson(JsonObject orderJsonObject, Class<T> orderClass) {

        // A null object gives null rather than an empty order.
        if (orderJsonObject == null) {
            return null;
        }

        T order;
        try {
            // The class needs a no-argument constructor. If it is missing, cannot be called, or
            // throws, the failure is rethrown as IllegalArgumentException.
            order = orderClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not an order class: " + orderClass, e);
        }

        if (orderJsonObject.has("objectId")) {
            order.setRemoteId(orderJsonObject.get("objectId").getAsString());
        }
        if (orderJsonObject.has("orderType")) {
            // The number is an index into Venue.OrderType in declaration order, so 0 means the
            // first constant. Reordering that enum changes what stored numbers mean, and an index
            // past its end throws ArrayIndexOutOfBoundsException.
            order.setOrderType(Venue.OrderType.values()[orderJsonObject.get("orderType").getAsInt()]);
        }
        if (orderJsonObject.has("price")) {
            order.setPrice(orderJsonObject.get("price").getAsFloat());
        }
        if (orderJsonObject.has("venue")) {
            order.setVenue(VenueConverter.fromJson(orderJsonObject.get("venue").getAsJsonObject()));
        }
        // Items are appended to the list the freshly built order starts with.
        if (orderJsonObject.has("items")) {
            JsonArray itemsArray = orderJsonObject.getAsJsonArray("items");
            for (int i = 0; i < itemsArray.size(); i++) {
                order.getOrderItems().add(OrderItemConverter.fromJson(itemsArray.get(i).getAsJsonObject()));
            }
        }

        // A class that passes more than one of these checks gets only the first matching branch.
        if (order instanceof CartOrder) {
            CartOrder cartOrder = (CartOrder) order;
            // Unlike the other keys, a missing "voucher" sets the voucher to null rather than
            // keeping a default.
            cartOrder.setVoucher(orderJsonObject.has("voucher")
                    ? VoucherConverter.fromJson(orderJsonObject.get("voucher").getAsJsonObject())
                    : null);
            if (orderJsonObject.has("packagingFee")) {
                cartOrder.setPackagingFee(orderJsonObject.get("packagingFee").getAsFloat());
            }
            if (orderJsonObject.has("deliveryFee")) {
                cartOrder.setDeliveryFee(orderJsonObject.get("deliveryFee").getAsFloat());
            }
        } else if (order instanceof DraftOrder) {
            DraftOrder draftOrder = (DraftOrder) order;
            draftOrder.setVoucher(orderJsonObject.has("voucher")
                    ? VoucherConverter.fromJson(orderJsonObject.get("voucher").getAsJsonObject())
                    : null);
            if (orderJsonObject.has("fullPrice")) {
                draftOrder.setFullPrice(orderJsonObject.get("fullPrice").getAsFloat());
            }
        } else if (order instanceof ActiveOrder) {
            ActiveOrder activeOrder = (ActiveOrder) order;
            if (orderJsonObject.has("orderNumber")) {
                activeOrder.setOrderNumber(orderJsonObject.get("orderNumber").getAsString());
            }
            if (orderJsonObject.has("state")) {
                // The same index rule as orderType applies, here against BaseOrder.OrderStatus.
                activeOrder.setState(BaseOrder.OrderStatus.values()[orderJsonObject.get("state").getAsInt()]);
            }
            if (orderJsonObject.has("deliveryTime")) {
                activeOrder.setDeliveryTime(orderJsonObject.get("deliveryTime").getAsLong());
            }
            if (orderJsonObject.has("customer")) {
                activeOrder.setCustomer(AccountConverter.fromJson(orderJsonObject.get("customer").getAsJsonObject()));
            }
        } else if (order instanceof HistoryOrder) {
            HistoryOrder historyOrder = (HistoryOrder) order;
            if (orderJsonObject.has("orderNumber")) {
                historyOrder.setOrderNumber(orderJsonObject.get("orderNumber").getAsString());
            }
            if (orderJsonObject.has("state")) {
                // Read by position in BaseOrder.OrderStatus, exactly as for active orders.
                historyOrder.setState(BaseOrder.OrderStatus.values()[orderJsonObject.get("state").getAsInt()]);
            }
            if (orderJsonObject.has("createdAt")) {
                historyOrder.setCreatedAt(orderJsonObject.get("createdAt").getAsLong());
            }
        }

        return order;
    }

    /**
     * Returns null for a null array and an empty list for an empty one; elements must be JSON
     * objects.
     */
    public static <T extends BaseOrder> List<T> fromJson(JsonArray ordersArray, Class<T> orderClass) {

        if (ordersArray == null) {
            return null;
        }

        List<T> orderList = new ArrayList<>();
        for (int i = 0; i < ordersArray.size(); i++) {

            // Each element must be a JSON object; a JSON null element throws, because
            // getAsJsonObject is called before the null check in the object overload.
            orderList.add(OrderConverter.fromJson(ordersArray.get(i).getAsJsonObject(), orderClass));
        }

        return orderList;
    }
}
