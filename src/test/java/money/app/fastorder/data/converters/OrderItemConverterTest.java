/*
 * Checks that OrderItemConverter.toJsonArray writes the items in list order, each with its
 * productId, count, notes and the ids of its selected options.
 */
package money.app.fastorder.data.converters;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import java.util.Arrays;

import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderItemConverterTest {

    @Test
    public void writesTheCartAsTheServerReadsIt() {
        MenuProduct pizza = MenuCategoryConverter.productFromJson(JsonParser.parseString("{'objectId':'p1',"
                + "'configSteps':[{'objectId':'s1','options':[{'objectId':'o1'},{'objectId':'o2'}]}]}")
                .getAsJsonObject());
        OrderItem configured = new OrderItem(pizza);
        // Selects only o2, so selectedOptions lists just o2.
        configured.getConfigSteps().get(0).getOptions().get(1).setSelected(true);
        // A new item starts at count 1, as plain shows, so this makes 2.
        configured.incrementCount();
        configured.setNotes("well done");
        OrderItem plain = new OrderItem(MenuCategoryConverter.productFromJson(
                JsonParser.parseString("{'objectId':'p2'}").getAsJsonObject()));

        // Gson's JsonElement equality compares the trees. The plain item carries no notes key and
        // an empty selectedOptions array.
        assertEquals(JsonParser.parseString("[{'productId':'p1','count':2,'notes':'well done','selectedOptions':['o2']},"
                        + "{'productId':'p2','count':1,'selectedOptions':[]}]"),
                OrderItemConverter.toJsonArray(Arrays.asList(configured, plain)));
    }
}
