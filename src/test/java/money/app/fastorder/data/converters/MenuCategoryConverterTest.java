/*
 * Checks MenuCategoryConverter.fromJson on a menu of two categories: one holds a configurable
 * product and a plain one, the other has no products key. Missing keys must read as empty lists,
 * zero prices and a zero minimum.
 */
package money.app.fastorder.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.menu.MenuProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuCategoryConverterTest {

    @Test
    public void readsCategoriesWithTheirProductsAndConfigurationSteps() {
        // Gson's lenient parser takes the single-quoted JSON. k2 has no products key, and p2 has
        // only a name.
        List<MenuCategory> categories = MenuCategoryConverter.fromJson(JsonParser.parseString("[{'objectId':'k1',"
                + "'name':'Pizza','products':[{'objectId':'p1','name':'Margherita','description':'Classic',"
                + "'ingredients':'tomato, mozzarella','photoUrl':'http://img/p1.png','price':30,'quantity':450,"
                + "'measurementUnit':'g','configSteps':[{'objectId':'s1','name':'Extras','maxOptions':2,"
                + "'options':[{'objectId':'o1','name':'Olives','price':3},{'objectId':'o2','name':'Ham','price':5},"
                + "{'objectId':'o3','name':'Basil'}]}]},{'objectId':'p2','name':'Water'}]},"
                + "{'objectId':'k2','name':'Drinks'}]").getAsJsonArray());

        assertEquals(2, categories.size());
        assertEquals("Pizza", categories.get(0).getName());
        // The products key missing from Drinks reads as an empty list.
        assertTrue(categories.get(1).getProducts().isEmpty());

        MenuProduct margherita = categories.get(0).getProducts().get(0);
        assertEquals("p1", margherita.getRemoteId());
        assertEquals(30f, margherita.getPrice(), 0f);
        assertEquals(450f, margherita.getQuantity(), 0f);
        assertEquals("g", margherita.getMeasurementUnit());
        // Configurable because it has a configuration step, unlike water below.
        assertTrue(margherita.isConfigurable());
        ConfigStep extras = margherita.getConfigSteps().get(0);
        // minOptions is absent, so it defaults to 0; maxOptions 2 is taken as sent.
        assertEquals(0, extras.getConstraints().getMinOptions());
        assertEquals(2, extras.getConstraints().getMaxOptions());
        assertEquals(5f, extras.getOptions().get(1).getPrice(), 0f);
        // Basil has no price, which reads as 0, while Ham at index 1 keeps its 5.
        assertEquals(0f, extras.getOptions().get(2).getPrice(), 0f);

        MenuProduct water = categories.get(0).getProducts().get(1);
        // Water has no configSteps, so it is not configurable, and no price, so it reads as 0.
        assertFalse(water.isConfigurable());
        assertEquals(0f, water.getPrice(), 0f);
    }
}
