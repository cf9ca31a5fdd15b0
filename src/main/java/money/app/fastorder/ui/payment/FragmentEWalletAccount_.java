/*
 * Adds view lifecycle and threading to FragmentEWalletAccount. onCreate registers this object with
 * a private notifier, and onCreateView keeps the root view. onViewCreated then fires that
 * notifier, so onViewChanged binds the fields by id and calls setupViews. fetchWalletDetails runs
 * the parent's fetch on a background executor. The display methods run the parent's version on the
 * main thread whichever thread calls them.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates fragment_wallet_account, binds its views, loads the wallet in the
 * background and shows the result on the UI thread.
 */
public final class FragmentEWalletAccount_ extends FragmentEWalletAccount implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is installed only around init_ and super.onCreate so the
        // registration lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. The cast is unchecked, so a
        // wrong target type fails only where the result is assigned.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent's onCreateView takes precedence. The layout is inflated
        // only when that returns null, and it is not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_wallet_account, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated, so the parent's onViewCreated runs before this
        // class assigns the view fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping these references lets the destroyed view tree be collected while the fragment
        // lives on; they are bound again when a new view is created.
        mRoot = null;
        mLstTransactions = null;
        mLoadingSpinner = null;
        mContainerBalance = null;
        mWgtBalance = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRoot = ((ViewGroup) hasViews.internalFindViewById(R.id.mRoot));
        mLstTransactions = ((ListView) hasViews.internalFindViewById(R.id.mLstTransactions));
        mLoadingSpinner = ((ViewGroup) hasViews.internalFindViewById(R.id.mLoadingSpinner));
        mContainerBalance = hasViews.internalFindViewById(R.id.mContainerBalance);
        mWgtBalance = ((PriceView) hasViews.internalFindViewById(R.id.mWgtBalance));
        // setupViews runs only after all five fields are bound. An id missing from the layout
        // leaves its field null.
        setupViews();
    }

    @Override
    public void displayWalletDetails(final WalletAccount walletAccount, final List<PaymentTransaction> transactionHistory) {
        // On the main thread the call goes straight through. From any other thread it is posted to
        // the main thread with no delay, so it runs after the caller has moved on.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FragmentEWalletAccount_.super.displayWalletDetails(walletAccount, transactionHistory);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEWalletAccount_.super.displayWalletDetails(walletAccount, transactionHistory);
            }
        }, 0L);
    }

    @Override
    public void displayErrorLayout() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FragmentEWalletAccount_.super.displayErrorLayout();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEWalletAccount_.super.displayErrorLayout();
            }
        }, 0L);
    }

    @Override
    public void fetchWalletDetails() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentEWalletAccount_.super.fetchWalletDetails();
                } catch (Throwable e) {
                    // A failure in the background fetch goes to the default uncaught-exception
                    // handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
