/*
 * Sorts four venues, two open and two closed at different distances, with
 * NearbyRestaurantsComparator, then checks the resulting order by name.
 */
package money.app.fastorder.ui.domain.comparators;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueSchedule;

import org.junit.Test;

public class NearbyRestaurantsComparatorTest {

    /**
     * An open venue gets an interval of 0 to 24 × 60 = 1440 minutes on each of the seven days,
     * Sunday to Saturday, so it is open whenever the test runs. A closed venue keeps an empty
     * schedule.
     */
    private static Venue venue(String name, boolean open, float km) {
        VenueSchedule schedule = new VenueSchedule();
        if (open) {
            for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
                schedule.addInterval(day, 0, 24 * 60);
            }
        }
        Venue venue = new Venue(name, name, null, null, null, null, 0, 0, null, new int[0], schedule, 0, 0, 0);
        venue.setDistanceToCustomerKm(km);
        return venue;
    }

    @Test
    public void openVenuesComeFirstThenTheNearer() {
        List<Venue> venues = new ArrayList<>(Arrays.asList(venue("closed near", false, 0.2f),
                venue("open far", true, 3f), venue("closed far", false, 4f), venue("open near", true, 1f)));
        venues.sort(new NearbyRestaurantsComparator());
        List<String> names = new ArrayList<>();
        for (Venue venue : venues) {
            names.add(venue.getName());
        }
        // Being open decides first, so the closed venue at 0.2 km still comes after the open one
        // at 3 km. Within each group the nearer venue comes first.
        assertEquals(Arrays.asList("open near", "open far", "closed near", "closed far"), names);
    }
}
