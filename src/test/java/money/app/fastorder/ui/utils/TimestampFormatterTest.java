/*
 * Tests getDeliveryTimeMinutes: time left rounds up to whole minutes, and a time already past
 * gives 0.
 */
package money.app.fastorder.ui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimestampFormatterTest {

    @Test
    public void minutesLeftAreRoundedUpAndNoneOnceTheTimeHasPassed() {
        long now = System.currentTimeMillis();
        assertEquals(2, TimestampFormatter.getDeliveryTimeMinutes(null, now + 90_000));
        // This is one second short of 15 minutes, so it rounds up to 15; the second also covers
        // the time spent between reading now and the call.
        assertEquals(15, TimestampFormatter.getDeliveryTimeMinutes(null, now + 15 * 60_000 - 1_000));
        assertEquals(0, TimestampFormatter.getDeliveryTimeMinutes(null, now - 60_000));
    }
}
