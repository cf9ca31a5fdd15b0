package money.app.fastorder.dal.local;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Subscription;

/**
 * Local store for the one active subscription: saving a new one replaces the old.
 */
public class SubscriptionRepository
{

    private FastOrderSqlHelper mDBHelper;
    private VenueRepository mVenueRepository;

    @Inject
    public SubscriptionRepository(FastOrderSqlHelper dbHelper, VenueRepository venueRepository)
    {
        mDBHelper = dbHelper;
        mVenueRepository = venueRepository;
    }

    public void save(Subscription subscription) throws SQLException
    {
        // The venue is written first, so the subscription row refers to its local id.
        mVenueRepository.save(subscription.getVenue());
        clearActiveSubscription();
        mDBHelper.getDao(Subscription.class).create(subscription);
    }

    public void clearActiveSubscription() throws SQLException
    {
        TableUtils.clearTable(mDBHelper.getConnectionSource(), Subscription.class);
    }

    /**
     * Null when there is none, or when it can't be read; the read error is only logged.
     */
    public Subscription getActiveSubscription()
    {
        try
        {
            return mDBHelper.getDao(Subscription.class).queryBuilder().queryForFirst();
        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
        }
        return null;
    }
}
