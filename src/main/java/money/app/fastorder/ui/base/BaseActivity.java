package money.app.fastorder.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

/**
 * The app's activities. Each subclass injects itself (FastOrderApp.component().inject(this)),
 * which fills these fields through BaseActivity_MembersInjector.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    protected FOAnalytics mFOAnalytics;

    @Inject
    protected AccountService mAccountService;
}
