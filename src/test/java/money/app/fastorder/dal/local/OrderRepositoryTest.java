/*
 * Exercises OrderRepository against the SQLite database of the Robolectric app. A venue's cart,
 * with its items, chosen options and voucher, is saved, read back, changed, shrunk and deleted,
 * while another venue's cart stays. Active orders read from server JSON are stored, then replaced.
 * Each step reads back through getCartOrder, so the asserts check what the database holds rather
 * than the objects in hand.
 */
package money.app.fastorder.dal.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import java.util.List;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.converters.MenuCategoryConverter;
import money.app.fastorder.data.converters.OrderConverter;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderRepositoryTest {

    /**
     * One helper serves both the repository and the DAO checks at the end, so both see the same
     * tables.
     */
    private final FastOrderSqlHelper mDBHelper = new FastOrderSqlHelper(RuntimeEnvironment.getApplication());
    private final OrderRepository mOrderRepository = new OrderRepository(mDBHelper);

    @Test
    public void keepsEachVenuesCartWithItsItemsAndTheirChoices() throws Exception {
        Venue bistro = venue("v1");
        Venue grill = venue("v2");
        MenuProduct pizza = MenuCategoryConverter.productFromJson(JsonParser.parseString("{'objectId':'p1',"
                + "'price':30,'configSteps':[{'objectId':'s1','maxOptions':1,'options':[{'objectId':'o1'},"
                + "{'objectId':'o2','price':8}]}]}").getAsJsonObject());

        // Add an item, as the menu does: the venue's first item starts its cart.
        CartOrder cart = new CartOrder(bistro, Venue.OrderType.PICKUP);
        OrderItem item = new OrderItem(pizza);
        // Selects o2, priced 8. The check below expects the product's own option to stay
        // unselected, so the item holds its own choices.
        item.getConfigSteps().get(0).getOptions().get(1).setSelected(true);
        cart.getOrderItems().add(item);
        cart.setVoucher(new Voucher("vc1", 10, Float.NaN));
        mOrderRepository.save(cart);
        // Adds an empty cart for a second venue, to show that the later deletes touch only the
        // bistro's cart.
        mOrderRepository.save(new CartOrder(grill, Venue.OrderType.PICKUP));

        OrderItem stored = mOrderRepository.getCartOrder(bistro).getOrderItems().get(0);
        // 30 for the pizza plus 8 for the selected o2 gives 38.
        assertEquals(38f, stored.getPrice(), 0f);
        assertFalse(pizza.getConfigSteps().get(0).getOptions().get(1).isSelected());
        assertEquals("vc1", mOrderRepository.getCartOrder(bistro).getVoucher().getRemoteId());

        // Change it, as the product screen does.
        stored.incrementCount();
        stored.setNotes("crispy");
        stored.getConfigSteps().get(0).getOptions().get(1).setSelected(false);
        // Saving the item alone must update it in place: the cart still holds one item, now with
        // count 2 and its notes, and its price is back to 30 with o2 deselected.
        mOrderRepository.save(stored);
        CartOrder changed = mOrderRepository.getCartOrder(bistro);
        assertEquals(1, changed.getOrderItems().size());
        assertEquals(2, changed.getOrderItems().get(0).getCount());
        assertEquals("crispy", changed.getOrderItems().get(0).getNotes());
        assertEquals(30f, changed.getOrderItems().get(0).getPrice(), 0f);

        // Add a second one to the stored cart, then remove the first.
        changed.getOrderItems().add(new OrderItem(pizza));
        mOrderRepository.save(changed);
        assertEquals(2, mOrderRepository.getCartOrder(bistro).getOrderItems().size());
        // Removes the first stored item; the one left is the newly added pizza at its starting
        // count of 1.
        mOrderRepository.delete(mOrderRepository.getCartOrder(bistro).getOrderItems().get(0));
        List<OrderItem> left = mOrderRepository.getCartOrder(bistro).getOrderItems();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getCount());

        // Clear the venue's cart: nothing of it stays, and the other venue's cart is untouched.
        mOrderRepository.delete(mOrderRepository.getCartOrder(bistro));
        assertNull(mOrderRepository.getCartOrder(bistro));
        // Deleting again passes the null just returned, and the test requires delete to accept it.
        mOrderRepository.delete(mOrderRepository.getCartOrder(bistro));
        // The grill cart had no items or voucher, so these empty tables show that the bistro's
        // items, options and voucher went with its cart.
        assertTrue(mDBHelper.getDao(OrderItem.class).queryForAll().isEmpty());
        assertTrue(mDBHelper.getDao(ConfigStepOption.class).queryForAll().isEmpty());
        assertTrue(mDBHelper.getDao(Voucher.class).queryForAll().isEmpty());
        assertEquals("v2", mOrderRepository.getCartOrder(grill).getVenue().getRemoteId());
    }

    @Test
    public void keepsTheActiveOrdersInTheServersOrderUntilTheyAreReplaced() throws Exception {
        Venue bistro = venue("v1");
        List<ActiveOrder> fromServer = OrderConverter.fromJson(JsonParser.parseString("[{'objectId':'a2',"
                + "'customer':{'objectId':'c1'},'items':[{'product':{'objectId':'p1','price':30}}]},"
                + "{'objectId':'a1'}]").getAsJsonArray(), ActiveOrder.class);
        for (ActiveOrder order : fromServer) {
            order.setVenue(bistro);
            mOrderRepository.save(order);
        }

        List<ActiveOrder> stored = mOrderRepository.getAllActiveOrders();
        // The stored order follows the server's array, a2 before a1, and the nested customer, the
        // item price and the venue set above all survive the round trip.
        assertEquals("a2", stored.get(0).getRemoteId());
        assertEquals("c1", stored.get(0).getCustomer().getId());
        assertEquals(30f, stored.get(0).getOrderItems().get(0).getPrice(), 0f);
        assertEquals("v1", stored.get(0).getVenue().getRemoteId());
        // getActiveOrder takes the local id, not the remote one.
        assertEquals("a1", mOrderRepository.getActiveOrder(stored.get(1).getId()).getRemoteId());

        mOrderRepository.deleteAllActiveOrders();
        assertTrue(mOrderRepository.getAllActiveOrders().isEmpty());
    }

    private Venue venue(String remoteId) throws Exception {
        Venue venue = new Venue(remoteId, "Venue " + remoteId, null, null, null, null, 0, 0, null, new int[0],
                null, 0, 0, 0);
        // Stores the venue before any cart or order refers to it.
        new VenueRepository(mDBHelper).save(venue);
        return venue;
    }
}
