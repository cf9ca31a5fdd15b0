/*
 * Base for flavour settings. isOrderTypeEnabled checks membership in the list that
 * enabledOrderTypes returns on each call.
 */
package money.app.fastorder;

import java.util.List;

import money.app.fastorder.data.model.Venue;

public abstract class IFlavourConfig {
    public abstract List<Venue.OrderType> enabledOrderTypes();

    public abstract boolean isCutleryEnabled();

    public boolean isOrderTypeEnabled(Venue.OrderType orderType) {
        return enabledOrderTypes().contains(orderType);
    }
}
