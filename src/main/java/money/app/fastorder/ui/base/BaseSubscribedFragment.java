package money.app.fastorder.ui.base;

import javax.inject.Inject;

import money.app.fastorder.data.model.Subscription;

/**
 * Fragments that work inside the venue subscription open at injection time.
 */
public class BaseSubscribedFragment extends BaseFragment {

    /**
     * Null when no subscription is open.
     */
    @Inject
    protected Subscription mSubscription;
}
