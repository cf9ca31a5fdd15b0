package money.app.fastorder.injection;

import android.content.Context;

import androidx.annotation.Nullable;

import dagger.Module;
import dagger.Provides;
import money.app.fastorder.FlavourConfig;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.data.model.Subscription;

/**
 * Provides the application Context, the flavour's settings and the active subscription.
 */
@Module
public class FastOrderModule {

    private final Context mContext;

    public FastOrderModule(Context context) {
        mContext = context;
    }

    @Provides
    Context provideContext() {
        return mContext;
    }

    @Provides
    IFlavourConfig provideFlavourConfig() {
        return new FlavourConfig();
    }

    /**
     * Read again at every injection; null while no venue is subscribed to.
     */
    @Provides
    @Nullable
    Subscription provideSubscription(SubscriptionRepository subscriptionRepository) {
        return subscriptionRepository.getActiveSubscription();
    }
}
