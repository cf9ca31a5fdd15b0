/*
 * Adds view lifecycle and threading to FragmentOnlinePaymentOptions. onCreate registers this
 * object with a private notifier, and onCreateView keeps the root view. onViewCreated fires that
 * notifier, so onViewChanged binds the fields by id and wires the add-card click. fetchWalletCards
 * hands the parent's fetch to a background executor. The display methods run the parent's version
 * on the main thread whichever thread calls them.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates fragment_online_payment_options, binds its views and the add-card
 * click, fetches the cards in the background and shows the result on the UI thread.
 */
public final class FragmentOnlinePaymentOptions_ extends FragmentOnlinePaymentOptions implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is installed only while init_ and super.onCreate run, so the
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
        // Returns null before onCreateView and after onDestroyView, so a lookup in those periods
        // yields null. The cast is unchecked and fails only where the result is assigned.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view, if any, wins. Otherwise the layout is inflated without attaching it
        // to the container, which the fragment framework does itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_online_payment_options, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound only after super.onViewCreated returns, so the parent's onViewCreated
        // runs before this class assigns them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields lets the old view tree be collected while the fragment stays
        // alive. A later onViewCreated binds them again.
        mLstCards = null;
        mBtnAddCard = null;
        mRoot = null;
        mPlaceholderEmptyCards = null;
        mContainerLoadingSpinner = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLstCards = ((LinearLayout) hasViews.internalFindViewById(R.id.mLstCards));
        mBtnAddCard = ((Button) hasViews.internalFindViewById(R.id.mBtnAddCard));
        mRoot = ((ViewGroup) hasViews.internalFindViewById(R.id.mRoot));
        mPlaceholderEmptyCards = hasViews.internalFindViewById(R.id.mPlaceholderEmptyCards);
        mContainerLoadingSpinner = ((ProgressBar) hasViews.internalFindViewById(R.id.mContainerLoadingSpinner));
        // The listener is attached only when the layout contains the button. A click calls the
        // parent's onButtonAddCardPressed on the main thread.
        if (mBtnAddCard != null) {
            mBtnAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentOnlinePaymentOptions_.this.onButtonAddCardPressed();
                }
            });
        }
    }

    @Override
    public void displayWalletCards(final List<WalletCard> walletCardList) {
        // On the main thread the call goes straight through. From any other thread it is posted to
        // the main thread with no delay, so it runs after the caller has moved on.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FragmentOnlinePaymentOptions_.super.displayWalletCards(walletCardList);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentOnlinePaymentOptions_.super.displayWalletCards(walletCardList);
            }
        }, 0L);
    }

    @Override
    public void displayErrorLayout() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FragmentOnlinePaymentOptions_.super.displayErrorLayout();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentOnlinePaymentOptions_.super.displayErrorLayout();
            }
        }, 0L);
    }

    @Override
    public void fetchWalletCards(final WalletAccount walletAccount) {
        // Returns at once. The parent's fetch runs later on a background thread with the same
        // walletAccount object that was passed in here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentOnlinePaymentOptions_.super.fetchWalletCards(walletAccount);
                } catch (Throwable e) {
                    // A throwable from the background fetch goes to the default uncaught-exception
                    // handler rather than being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
