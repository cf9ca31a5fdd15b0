/*
 * Builds a VenueSchedule from per-day intervals in minutes after midnight, with a night span split
 * at midnight, and checks isOpen and the readable opening and closing texts against it, using
 * Robolectric for the Context.
 */
package money.app.fastorder.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;

import money.app.fastorder.data.model.VenueSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VenueScheduleUtilsTest {

    /**
     * Starts from the current time and moves it to the given weekday, hour and minute; seconds and
     * milliseconds stay as they are now.
     */
    private static Calendar at(int calendarDay, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.DAY_OF_WEEK, calendarDay);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time;
    }

    @Test
    public void hoursPastMidnightKeepTheVenueOpenUntilTheirEnd() {
        Context context = RuntimeEnvironment.getApplication();
        // Friday 18:00 to Saturday 02:00, then Saturday 10:00 to 14:00
        VenueSchedule schedule = new VenueSchedule();
        schedule.addInterval(Calendar.FRIDAY, 18 * 60, 24 * 60);
        // The Saturday part of the night span starts at minute 0.
        schedule.addInterval(Calendar.SATURDAY, 0, 2 * 60);
        schedule.addInterval(Calendar.SATURDAY, 10 * 60, 14 * 60);

        // 23:59 is minute 1439, inside Friday's 1080 to 1440.
        assertTrue(VenueScheduleUtils.isOpen(schedule, at(Calendar.FRIDAY, 23, 59)));
        assertTrue(VenueScheduleUtils.isOpen(schedule, at(Calendar.SATURDAY, 0, 0)));
        // 02:00 is minute 120, the end of Saturday's first interval, and counts as closed.
        assertFalse(VenueScheduleUtils.isOpen(schedule, at(Calendar.SATURDAY, 2, 0)));
        assertFalse(VenueScheduleUtils.isOpen(schedule, at(Calendar.FRIDAY, 17, 59)));

        // The closing time runs on into Saturday's 0 to 120, so it reads 02:00, not 24:00.
        assertEquals("Open until 02:00",
            VenueScheduleUtils.getReadableClosingTime(context, schedule, at(Calendar.FRIDAY, 22, 0)));
        assertEquals("Opens today at 10:00",
            VenueScheduleUtils.getReadableOpeningTime(context, schedule, at(Calendar.SATURDAY, 3, 0)));
        // After Saturday's last interval the next start is the following Friday, named by weekday.
        assertEquals("Opens Friday at 18:00",
            VenueScheduleUtils.getReadableOpeningTime(context, schedule, at(Calendar.SATURDAY, 15, 0)));
        assertEquals("Closed",
            VenueScheduleUtils.getReadableOpeningTime(context, new VenueSchedule(), at(Calendar.MONDAY, 9, 0)));
    }
}
