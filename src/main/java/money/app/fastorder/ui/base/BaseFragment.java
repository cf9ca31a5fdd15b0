package money.app.fastorder.ui.base;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

/**
 * The app's fragments. Built with the no-argument constructor, so onCreateView gives null and the
 * X_ subclasses inflate their layouts. Each subclass injects itself, which fills these fields
 * through BaseFragment_MembersInjector.
 */
public class BaseFragment extends Fragment {

    @Inject
    protected FOAnalytics mFOAnalytics;

    @Inject
    protected AccountService mAccountService;
}
