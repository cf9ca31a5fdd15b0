package money.app.fastorder.ui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueSchedule;

/**
 * Reads a venue's opening hours (VenueSchedule: per weekday, intervals of minutes after
 * midnight, an interval's close excluded) against the phone's clock. Hours past midnight are an
 * interval ending at 1440 followed by one starting at 0 on the next day.
 */
public final class VenueScheduleUtils {

    private static final int MINUTES_IN_DAY = 24 * 60;
    private static final int DAYS_IN_WEEK = 7;

    private VenueScheduleUtils() { }

    public static boolean isOpen(Venue venue) {
        return isOpen(venue.getSchedule(), Calendar.getInstance());
    }

    static boolean isOpen(VenueSchedule schedule, Calendar time) {
        return intervalAt(schedule, time.get(Calendar.DAY_OF_WEEK), minuteOfDay(time)) != null;
    }

    /**
     * When a closed venue opens next, e.g. "Opens tomorrow at 09:00"; "Closed" when it never does.
     */
    public static String getReadableOpeningTime(Context context, VenueSchedule schedule) {
        return getReadableOpeningTime(context, schedule, Calendar.getInstance());
    }

    static String getReadableOpeningTime(Context context, VenueSchedule schedule, Calendar time) {
        int minute = minuteOfDay(time);
        for (int offset = 0; offset <= DAYS_IN_WEEK; offset++) {
            long opening = -1;
            for (long[] interval : schedule.getIntervals(dayAfter(time.get(Calendar.DAY_OF_WEEK), offset))) {
                if ((offset > 0 || interval[0] > minute) && (opening < 0 || interval[0] < opening)) {
                    opening = interval[0];
                }
            }
            if (opening >= 0) {
                return context.getString(R.string.venue_opens_at, dayName(context, time, offset),
                    formatMinute(opening));
            }
        }
        return context.getString(R.string.venue_closed);
    }

    /**
     * Until when an open venue stays open, e.g. "Open until 22:00"; "Closed" when it is closed.
     */
    public static String getReadableClosingTime(Context context, VenueSchedule schedule) {
        return getReadableClosingTime(context, schedule, Calendar.getInstance());
    }

    static String getReadableClosingTime(Context context, VenueSchedule schedule, Calendar time) {
        int day = time.get(Calendar.DAY_OF_WEEK);
        long[] interval = intervalAt(schedule, day, minuteOfDay(time));
        if (interval == null) {
            return context.getString(R.string.venue_closed);
        }
        long closing = interval[1];
        // An interval that ends at midnight goes on in the next day's interval from 0.
        for (int offset = 1; closing == MINUTES_IN_DAY && offset < DAYS_IN_WEEK; offset++) {
            long[] next = intervalAt(schedule, dayAfter(day, offset), 0);
            if (next == null) {
                break;
            }
            closing = next[1];
        }
        return context.getString(R.string.venue_closes_at, formatMinute(closing % MINUTES_IN_DAY));
    }

    private static long[] intervalAt(VenueSchedule schedule, int calendarDay, int minute) {
        for (long[] interval : schedule.getIntervals(calendarDay)) {
            if (interval[0] <= minute && minute < interval[1]) {
                return interval;
            }
        }
        return null;
    }

    private static int minuteOfDay(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    private static int dayAfter(int calendarDay, int offset) {
        return (calendarDay - Calendar.SUNDAY + offset) % DAYS_IN_WEEK + Calendar.SUNDAY;
    }

    private static String dayName(Context context, Calendar time, int offset) {
        if (offset == 0) {
            return context.getString(R.string.venue_day_today);
        }
        if (offset == 1) {
            return context.getString(R.string.venue_day_tomorrow);
        }
        Calendar day = (Calendar) time.clone();
        day.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(day.getTime());
    }

    private static String formatMinute(long minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", minute / 60, minute % 60);
    }
}
