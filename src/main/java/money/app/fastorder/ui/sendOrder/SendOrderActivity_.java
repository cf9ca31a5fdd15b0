/*
 * Wires SendOrderActivity's views and threading through the AndroidAnnotations runtime. In
 * onCreate the activity registers itself with its own OnViewChangedNotifier. Each setContentView
 * overload then notifies it, and onViewChanged binds mRoot and calls setupViews. sendMenuOrder
 * runs the parent's version on BackgroundExecutor. setupLayoutOrderFailedToBeSent moves the
 * parent's version onto the main thread, so it may be called from that background task.
 */
package money.app.fastorder.ui.sendOrder;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import money.app.fastorder.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the activity_send_order layout, binds mRoot, sends the order in the
 * background and shows a failure on the UI thread. Intents must target this class.
 */
public final class SendOrderActivity_ extends SendOrderActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this activity's
        // notifier is swapped in for init_ and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the order config is read before setupViews sends it.
        setContentView(R.layout.activity_send_order);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRoot = ((ViewGroup) hasViews.internalFindViewById(R.id.mRoot));
        // Runs on every setContentView call, so setupViews runs again if the content view is
        // replaced.
        setupViews();
    }

    @Override
    public void setupLayoutOrderFailedToBeSent() {
        // Already on the main thread, so the parent's version runs at once instead of being queued
        // behind other posted work.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SendOrderActivity_.super.setupLayoutOrderFailedToBeSent();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SendOrderActivity_.super.setupLayoutOrderFailedToBeSent();
            }
        }, 0L);
    }

    @Override
    public void sendMenuOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SendOrderActivity_.super.sendMenuOrder();
                } catch (Throwable e) {
                    // Hands any error to the default uncaught-exception handler, as would happen
                    // if it were thrown on a plain thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
