/*
 * Checks that SubscriptionRepository keeps only the newest saved subscription as the active one.
 * It also checks that moving from venue v1 to v2 and back leaves v1's cart in place, and that
 * clearing leaves no active subscription. Subscriptions are read from JSON as the server sends
 * them.
 */
package money.app.fastorder.dal.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.converters.SubscriptionConverter;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.CartOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionRepositoryTest {

    private final FastOrderSqlHelper mDBHelper = new FastOrderSqlHelper(RuntimeEnvironment.getApplication());
    /**
     * Built over the same helper as the OrderRepository used below, so carts and subscriptions
     * share one database.
     */
    private final SubscriptionRepository mSubscriptionRepository = new SubscriptionRepository(mDBHelper,
            new VenueRepository(mDBHelper));

    @Test
    public void keepsOneActiveSubscriptionAndTheVenuesCartAcrossSubscriptions() throws Exception {
        mSubscriptionRepository.save(subscription("s1", "v1"));
        Venue bistro = mSubscriptionRepository.getActiveSubscription().getVenue();
        new OrderRepository(mDBHelper).save(new CartOrder(bistro, Venue.OrderType.PICKUP));

        mSubscriptionRepository.save(subscription("s2", "v2"));
        // s3 returns to v1 after s2 moved to v2. The asserts expect s3 to be active and the cart
        // made under s1 to still be there.
        mSubscriptionRepository.save(subscription("s3", "v1"));

        Subscription active = mSubscriptionRepository.getActiveSubscription();
        assertEquals("s3", active.getId());
        assertEquals(Venue.OrderType.AT_THE_TABLE, active.getSubscriptionType());
        assertEquals("7", active.getTableNumber());
        assertNotNull(new OrderRepository(mDBHelper).getCartOrder(active.getVenue()));

        mSubscriptionRepository.clearActiveSubscription();
        assertNull(mSubscriptionRepository.getActiveSubscription());
    }

    private static Subscription subscription(String id, String venueId) {
        // Every subscription gets orderType 2, which reads as AT_THE_TABLE, and table '7'; only
        // the id and the venue id vary. Gson's lenient parser accepts the single quotes.
        return SubscriptionConverter.fromJson(JsonParser.parseString("{'objectId':'" + id + "','orderType':2,"
                + "'tableNumber':'7','venue':{'objectId':'" + venueId + "','name':'Bistro'}}").getAsJsonObject());
    }
}
