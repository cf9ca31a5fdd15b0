/*
 * Plain holder with public mutable fields for one order type's banners and nearby venues. The
 * no-argument constructor leaves all three null, so readers must check before use.
 */
package money.app.fastorder.data.model;

import java.util.List;

/**
 * HomeFeed response which contain a list of promo banner & a list of venues for
 * a specific order type
 */
public class HomeFeed {
    public Venue.OrderType orderType;
    public List<PromoBanner> promoBanners;
    public List<Venue> nearbyVenues;

    public HomeFeed() {
    }


    public HomeFeed(Venue.OrderType orderType, List<PromoBanner> promoBanners, List<Venue> nearbyVenues) {
        this.orderType = orderType;
        this.promoBanners = promoBanners;
        this.nearbyVenues = nearbyVenues;
    }
}
