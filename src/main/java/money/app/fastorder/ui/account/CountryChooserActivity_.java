/*
 * The class that is started for CountryChooserActivity: sets activity_country_chooser, binds its
 * views, then calls setupViews.
 */
package money.app.fastorder.ui.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import money.app.fastorder.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CountryChooserActivity_ extends CountryChooserActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed before init_, so the registration there attaches this
        // activity to onViewChangedNotifier_. The previous notifier is restored only after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to come before the setContentView below. Otherwise the notification
        // fired there would reach no listener, the view fields would stay null and setupViews
        // would never run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires onViewChanged and so binds the
        // views and calls setupViews.
        setContentView(R.layout.activity_country_chooser);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast here is unchecked. A layout id of the wrong view type fails at the explicit
        // casts in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each later content change binds all four fields again and
        // calls setupViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null, and setupViews still runs
        // with it.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mRVCountries = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_countries));
        mEdtSearchCountries = ((EditText) hasViews.internalFindViewById(R.id.edt_search_countries));
        setupViews();
    }
}
