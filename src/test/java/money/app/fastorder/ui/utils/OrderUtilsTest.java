/*
 * Unit tests of the cart price helpers, on a cart of two pizza lines with a total of 30. The cart
 * is checked with no voucher, with a voucher that has both a percentage and a value, and with a
 * voucher whose percentage is NaN.
 */
package money.app.fastorder.ui.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

import org.junit.Test;

public class OrderUtilsTest {

    /**
     * Builds an order line from a product of the given price, with its count set afterwards.
     */
    private static OrderItem item(float price, int count) {
        OrderItem orderItem = new OrderItem(new MenuProduct("p", "Pizza", null, null, null, price, 1,
            "pc", new ArrayList<>()));
        orderItem.setCount(count);
        return orderItem;
    }

    @Test
    public void theVoucherPercentageWinsOverItsValueAndNoPriceGoesBelowZero() {
        CartOrder cartOrder = new CartOrder(null, Venue.OrderType.PICKUP);
        cartOrder.getOrderItems().add(item(12.5f, 2));
        cartOrder.getOrderItems().add(item(5f, 1));

        // The full price is 12.5 × 2 + 5 = 30.
        assertEquals(30f, OrderUtils.calculateItemsFullPrice(cartOrder), 0.001f);
        // Without a voucher, the discounted price equals the full price.
        assertEquals(30f, OrderUtils.calculateItemsDiscountedPrice(cartOrder), 0.001f);

        cartOrder.setVoucher(new Voucher("v", 10f, 5f));
        // 30 less 10% gives 27, not 30 − 5 = 25, so the percentage is applied and the value
        // ignored.
        assertEquals(27f, OrderUtils.calculateItemsDiscountedPrice(cartOrder), 0.001f);
        // The voucher changes only the discounted price, not the full price.
        assertEquals(30f, OrderUtils.calculateItemsFullPrice(cartOrder), 0.001f);

        cartOrder.setVoucher(new Voucher("v", Float.NaN, 50f));
        // With a NaN percentage the value of 50 is used: 30 − 50 = −20, and the result is held at
        // 0.
        assertEquals(0f, OrderUtils.calculateItemsDiscountedPrice(cartOrder), 0.001f);
    }
}
