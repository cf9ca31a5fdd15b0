/*
 * Checks that VenueConverter reads a venue's schedule into intervals per weekday, keyed by
 * Calendar day constants. Days and schedules left out of the JSON give empty arrays.
 */
package money.app.fastorder.data.converters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import java.util.Calendar;

import money.app.fastorder.data.model.VenueSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueScheduleConverterTest {

    @Test
    public void readsTheIntervalsOfEachWeekdayThroughTheVenue() {
        VenueSchedule schedule = VenueConverter.fromJson(JsonParser.parseString("{'objectId':'v1',"
                + "'schedule':{'monday':[{'open':480,'close':900},{'open':1080,'close':1380}],"
                + "'sunday':[{'open':600,'close':1200}]}}").getAsJsonObject()).getSchedule();

        // Each interval is an {open, close} pair, kept in the order sent.
        assertArrayEquals(new long[][]{{480, 900}, {1080, 1380}}, schedule.getIntervals(Calendar.MONDAY));
        assertArrayEquals(new long[][]{{600, 1200}}, schedule.getIntervals(Calendar.SUNDAY));
        // A weekday missing from the JSON gives an empty array, not null.
        assertEquals(0, schedule.getIntervals(Calendar.TUESDAY).length);

        // A venue with no schedule key at all still gives a schedule, which answers with empty
        // days.
        VenueSchedule none = VenueConverter.fromJson(JsonParser.parseString("{'objectId':'v2'}")
                .getAsJsonObject()).getSchedule();
        assertEquals(0, none.getIntervals(Calendar.SATURDAY).length);
    }
}
