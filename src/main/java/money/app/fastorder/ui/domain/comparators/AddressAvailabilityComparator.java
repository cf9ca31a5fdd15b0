package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.Address;

/**
 * Orders addresses in the delivery area before the others, keeping the order within each group.
 */
public class AddressAvailabilityComparator implements Comparator<Address> {

    @Override
    public int compare(Address o1, Address o2) {
        return Boolean.compare(o2.isInDeliveryArea(), o1.isInDeliveryArea());
    }
}
