package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

import money.app.fastorder.data.model.VenueSchedule;

/**
 * Turns a venue's "schedule" JSON into VenueSchedule. Each weekday key ("monday" to "sunday")
 * holds the day's intervals as {"open": minutes, "close": minutes} after midnight; a day left out
 * is closed.
 */
public class VenueScheduleConverter {

    private static final String[] DAY_KEYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    public static VenueSchedule fromJson(JsonObject scheduleJsonObject) {

        VenueSchedule schedule = new VenueSchedule();
        if (scheduleJsonObject == null) {
            return schedule;
        }

        // DAY_KEYS follows Calendar's numbering, which starts with SUNDAY = 1.
        for (int i = 0; i < DAY_KEYS.length; i++) {
            if (!scheduleJsonObject.has(DAY_KEYS[i])) {
                continue;
            }
            JsonArray intervals = scheduleJsonObject.getAsJsonArray(DAY_KEYS[i]);
            for (int j = 0; j < intervals.size(); j++) {
                JsonObject interval = intervals.get(j).getAsJsonObject();
                schedule.addInterval(Calendar.SUNDAY + i, interval.get("open").getAsLong(),
                        interval.get("close").getAsLong());
            }
        }
        return schedule;
    }
}
