/*
 * Runs MainActivity with its view wiring and its thread switching. onCreate installs this
 * activity's own notifier, registers itself on it, lets the parent's onCreate run, restores the
 * previous notifier and then sets the layout. Each setContentView call fires the notifier, which
 * calls onViewChanged; that hooks the four bar buttons to the parent's press handlers and ends
 * with setupViews. displayHome and displayScreen override the parent's methods, so any call to
 * them, from here or from the parent, is queued and returns at once.
 */
package money.app.fastorder.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import money.app.fastorder.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The class that is started (the manifest's and the notifications'): sets the layout of
 * MainActivity, wires the bar's buttons, and runs displayHome in the background and displayScreen
 * on the UI thread.
 */
public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; setContentView fires it, and onCreate installs it only
     * while init_ and the parent's onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is installed at that
        // moment, so this one must be in place first; otherwise onViewChanged would not run for
        // this activity's views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so that registrations made after onCreate do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so onViewChanged, and with it setupViews, runs only once
        // the parent's onCreate has finished.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * All three setContentView forms notify, so replacing the content view wires the buttons and
     * runs setupViews again.
     */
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btn_main_home = hasViews.internalFindViewById(R.id.btn_main_home);
        View view_btn_main_orders = hasViews.internalFindViewById(R.id.btn_main_orders);
        View view_btn_main_wallet = hasViews.internalFindViewById(R.id.btn_main_wallet);
        View view_btn_main_account = hasViews.internalFindViewById(R.id.btn_main_account);
        // A layout without one of these buttons leaves it unwired instead of failing; setupViews
        // still runs at the end.
        if (view_btn_main_home != null) {
            view_btn_main_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onBtnHomePressed();
                }
            });
        }
        if (view_btn_main_orders != null) {
            view_btn_main_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onBtnOrdersPressed();
                }
            });
        }
        if (view_btn_main_wallet != null) {
            view_btn_main_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onBtnWalletPressed();
                }
            });
        }
        if (view_btn_main_account != null) {
            view_btn_main_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onBtnAccountPressed();
                }
            });
        }
        setupViews();
    }

    @Override
    public void displayHome() {
        // The parent's displayHome runs on a background thread, and the caller does not wait for
        // it to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.displayHome();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void displayScreen(final Fragment screen) {
        // Posted to the UI thread with no delay, so a caller on a background thread can pass a
        // fragment and have it shown where views may be touched.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.displayScreen(screen);
            }
        }, 0L);
    }
}
