/*
 * Gives UnsecuredNetworkActivity its layout. onCreate installs this activity's own view-change
 * notifier while the superclass runs, restores the previous one, then sets
 * activity_unsecured_network. Each setContentView overload forwards to the superclass and then
 * notifies view-change listeners. This class registers no listener of its own.
 */
package money.app.fastorder.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import money.app.fastorder.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The class FastOrderApp starts: sets the layout of UnsecuredNetworkActivity.
 */
public final class UnsecuredNetworkActivity_ extends UnsecuredNetworkActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lasts only while super.onCreate runs, so anything it registers attaches to this
        // activity's notifier. The outer notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_unsecured_network);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets view-change listeners look up views of this activity by id.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
}
