/*
 * Sorts venues so that open ones come before closed ones, and venues in the same open state by
 * ascending distance to the customer; for example, an open venue 5 km away sorts before a closed
 * venue 1 km away.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

public class NearbyRestaurantsComparator implements Comparator<Venue> {

    public NearbyRestaurantsComparator() {
    }

    @Override
    public int compare(Venue o1, Venue o2) {
        if (VenueScheduleUtils.isOpen(o1) &&
                !VenueScheduleUtils.isOpen(o2)) {

            return -1;
        }
        else if (!VenueScheduleUtils.isOpen(o1) &&
                VenueScheduleUtils.isOpen(o2)) {

            return 1;
        }
        return Float.compare(o1.getDistanceToCustomerKm(), o2.getDistanceToCustomerKm());
    }


}
