/*
 * Settings for this flavour: delivery, pickup and at-the-table ordering are all enabled, and
 * cutlery options are switched off.
 */
package money.app.fastorder;

import java.util.Arrays;
import java.util.List;

import money.app.fastorder.data.model.Venue;

public class FlavourConfig extends IFlavourConfig {
    @Override
    public List<Venue.OrderType> enabledOrderTypes() {
        return Arrays.asList(Venue.OrderType.DELIVERY, Venue.OrderType.PICKUP, Venue.OrderType.AT_THE_TABLE);
    }

    @Override
    public boolean isCutleryEnabled() {
        return false;
    }
}
