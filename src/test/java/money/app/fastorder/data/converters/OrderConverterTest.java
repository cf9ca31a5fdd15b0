/*
 * Checks OrderConverter.fromJson for each order class it reads: active orders from an array, and a
 * cart, a draft and a history order from single objects. The active order and the cart share the
 * same ITEM. Each check pairs a full object with one missing most keys, to pin down the defaults.
 */
package money.app.fastorder.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import java.util.List;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.data.model.order.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderConverterTest {

    /**
     * One item: a product with one step taking exactly one option, Small at no price or Large at
     * 8.5. It is bought twice, with Large chosen through selectedOptions.
     */
    private static final String ITEM = "{'product':{'objectId':'p1','name':'Pizza','price':30,"
            + "'configSteps':[{'objectId':'s1','name':'Size','minOptions':1,'maxOptions':1,"
            + "'options':[{'objectId':'o1','name':'Small'},{'objectId':'o2','name':'Large','price':8.5}]}]},"
            + "'count':2,'notes':'no onions','selectedOptions':['o2']}";

    @Test
    public void readsActiveOrdersWithTheirItemsAndChosenOptions() {
        List<ActiveOrder> orders = OrderConverter.fromJson(JsonParser.parseString("[{'objectId':'a1','orderType':2,"
                + "'price':77,'orderNumber':'17','state':1,'deliveryTime':1700000000000,"
                + "'customer':{'objectId':'c1','firstName':'Ana'},'items':[" + ITEM + "]},{'objectId':'a2'}]")
                .getAsJsonArray(), ActiveOrder.class);

        ActiveOrder order = orders.get(0);
        assertEquals("a1", order.getRemoteId());
        // orderType 2 reads as AT_THE_TABLE, and state 1 as CONFIRMED.
        assertEquals(Venue.OrderType.AT_THE_TABLE, order.getOrderType());
        assertEquals(BaseOrder.OrderStatus.CONFIRMED, order.getState());
        assertEquals(1700000000000L, order.getDeliveryTime());
        assertEquals("c1", order.getCustomer().getId());

        OrderItem item = order.getOrderItems().get(0);
        assertEquals("p1", item.getProductId());
        assertEquals(2, item.getCount());
        assertEquals("no onions", item.getNotes());
        assertTrue(item.isConfigurable());
        // Only ids listed in selectedOptions are selected, so o1 stays off.
        assertFalse(item.getConfigSteps().get(0).getOptions().get(0).isSelected());
        // This is the unit price with options: 30 plus 8.5 for Large gives 38.5, not multiplied by
        // the count of 2.
        assertEquals(38.5f, item.getPrice(), 0.001f);

        ActiveOrder bare = orders.get(1);
        // A bare order defaults to SUBMITTED, a delivery time of 0 and no items.
        assertEquals(BaseOrder.OrderStatus.SUBMITTED, bare.getState());
        assertEquals(0L, bare.getDeliveryTime());
        assertTrue(bare.getOrderItems().isEmpty());
    }

    @Test
    public void readsTheKeysOfEachKindOfOrder() {
        CartOrder cart = OrderConverter.fromJson(JsonParser.parseString("{'price':61,'packagingFee':2,"
                + "'deliveryFee':5,'voucher':{'objectId':'v1','discountPercentage':10},'items':[" + ITEM + "]}")
                .getAsJsonObject(), CartOrder.class);
        // The price key is taken as sent: 61, while the item's two units at 38.5 would make 77.
        assertEquals(61f, cart.getPrice(), 0f);
        assertEquals(2f, cart.getPackagingFee(), 0f);
        assertEquals(5f, cart.getDeliveryFee(), 0f);
        assertEquals("v1", cart.getVoucher().getRemoteId());
        assertEquals(10f, cart.getVoucher().getDiscountPercentage(), 0f);
        // Only discountPercentage is sent, so the discount value reads as NaN.
        assertTrue(Float.isNaN(cart.getVoucher().getDiscountValue()));
        assertEquals(1, cart.getOrderItems().size());

        DraftOrder draft = OrderConverter.fromJson(JsonParser.parseString("{'objectId':'d1','orderType':1,"
                + "'price':54,'fullPrice':60}").getAsJsonObject(), DraftOrder.class);
        assertEquals("d1", draft.getRemoteId());
        // orderType 1 reads as DELIVERY, and without a voucher key the voucher is null.
        assertEquals(Venue.OrderType.DELIVERY, draft.getOrderType());
        assertEquals(60f, draft.getFullPrice(), 0f);
        assertNull(draft.getVoucher());

        HistoryOrder history = OrderConverter.fromJson(JsonParser.parseString("{'objectId':'h1','state':3,"
                + "'orderNumber':'9','createdAt':1690000000000,'venue':{'objectId':'v9','name':'Bistro'}}")
                .getAsJsonObject(), HistoryOrder.class);
        // state 3 reads as DELIVERED, and the nested venue is read with its name.
        assertEquals(BaseOrder.OrderStatus.DELIVERED, history.getState());
        assertEquals(1690000000000L, history.getCreatedAt());
        assertEquals("Bistro", history.getVenue().getName());
    }
}
