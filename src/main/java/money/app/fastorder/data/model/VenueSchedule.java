/*
 * A venue's weekly opening hours: for each weekday, the intervals in which it is open, as pairs
 * {open, close} of minutes after midnight (0 to 1440, open before close). Days are numbered as
 * java.util.Calendar numbers them (Calendar.SUNDAY = 1 to Calendar.SATURDAY = 7). Venue stores it
 * as the long[][][] that toDao gives: [day - 1][interval][0 = open, 1 = close].
 */
package money.app.fastorder.data.model;

import java.io.Serializable;
import java.util.Arrays;

public class VenueSchedule implements Serializable {

    private static final int DAYS_IN_WEEK = 7;

    private long[][][] mDays = new long[DAYS_IN_WEEK][0][];

    public VenueSchedule() {
        // A venue with no intervals on any day is never open.
    }

    /**
     * The intervals of one day, in the order they were added; empty when the venue is closed all
     * day.
     */
    public long[][] getIntervals(int calendarDayOfWeek) {
        return mDays[calendarDayOfWeek - 1];
    }

    public void addInterval(int calendarDayOfWeek, long openMinute, long closeMinute) {
        long[][] day = mDays[calendarDayOfWeek - 1];
        day = Arrays.copyOf(day, day.length + 1);
        day[day.length - 1] = new long[]{openMinute, closeMinute};
        mDays[calendarDayOfWeek - 1] = day;
    }

    public static long[][][] toDao(VenueSchedule schedule) {
        return schedule != null ? schedule.mDays : null;
    }

    /**
     * A null or malformed array, such as a row written before schedules were stored, gives an
     * empty schedule.
     */
    public static VenueSchedule fromDao(long[][][] days) {
        VenueSchedule schedule = new VenueSchedule();
        if (days != null && days.length == DAYS_IN_WEEK) {
            schedule.mDays = days;
        }
        return schedule;
    }
}
