package money.app.fastorder.dal.local;

import java.sql.SQLException;

import javax.inject.Inject;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Venue;

/**
 * Local store for venues, one row per server venue, so that a venue keeps its local id, and with
 * it its cart, when it is subscribed to again.
 */
public class VenueRepository
{

    private FastOrderSqlHelper mDBHelper;

    @Inject
    public VenueRepository(FastOrderSqlHelper dbHelper)
    {
        mDBHelper = dbHelper;
    }

    /**
     * Writes the venue over the row with the same remote id, or as a new row; either way the venue
     * then carries the row's id.
     */
    public void save(Venue venue) throws SQLException
    {
        if (venue.getRemoteId() != null)
        {
            Venue stored = mDBHelper.getDao(Venue.class).queryBuilder().where()
                    .eq(Venue.COLUMN_REMOTE_ID, venue.getRemoteId()).queryForFirst();
            if (stored != null) venue.setId(stored.getId());
        }
        mDBHelper.getDao(Venue.class).createOrUpdate(venue);
    }
}
