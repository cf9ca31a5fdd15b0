/*
 * Wires FragmentChoosePaymentMethod to its layout and runs its wallet work on the right threads.
 * onCreate registers this instance with its own view-change notifier. onViewCreated then fires
 * onViewChanged, which finds each view, attaches the two in-person click handlers and calls
 * setupViews. fetchWalletAccount runs the parent's load on a background executor, and the parent's
 * calls to displayWalletCards and displayErrorLayout go through the overrides here, which post
 * them to the UI thread. onDestroyView drops every view reference.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.WalletAccount;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentChoosePaymentMethod_
  extends FragmentChoosePaymentMethod
  implements BeanHolder, HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier only while init_ registers the listener, then restores the
    // previous one, so the registration lands on onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null both before the view is inflated and after onDestroyView, so lookups made then
    // bind null fields.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view is used if it returns one; otherwise the payment method layout is inflated
    // without attaching it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_choose_payment_method, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the content view and each bound view so none of them outlive the destroyed view
    // hierarchy.
    contentView_ = null;
    mContainerPaymentInPerson = null;
    mTxtPayInPerson = null;
    mOptionPayByCash = null;
    mOptionPayByCard = null;
    mContainerPaymentOnline = null;
    mContainerCards = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged once the view exists, so views are bound before setupViews reads them.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentChoosePaymentMethod_.FragmentBuilder_ builder() {
    return new FragmentChoosePaymentMethod_.FragmentBuilder_();
  }

  @Override
  public <T> T getBean(Class<T> key) {
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mContainerPaymentInPerson = hasViews.internalFindViewById(R.id.container_payment_in_person);
    mTxtPayInPerson = hasViews.internalFindViewById(R.id.txt_pay_in_person);
    mOptionPayByCash = hasViews.internalFindViewById(R.id.option_pay_cash);
    mOptionPayByCard = hasViews.internalFindViewById(R.id.option_pay_card);
    mContainerPaymentOnline = hasViews.internalFindViewById(R.id.container_payment_online);
    mContainerCards = hasViews.internalFindViewById(R.id.container_cards);
    // The click handlers are attached only when the option views exist in the inflated layout.
    if (mOptionPayByCash!= null) {
      mOptionPayByCash.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FragmentChoosePaymentMethod_.this.onPayCashSelected();
        }

      }
      );
    }
    if (mOptionPayByCard!= null) {
      mOptionPayByCard.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FragmentChoosePaymentMethod_.this.onPayCardSelected();
        }

      }
      );
    }
    // Runs every time a view is created, so a recreated view reloads the options and fetches the
    // wallet again.
    setupViews();
  }

  @Override
  public void displayWalletCards(final WalletAccount walletAccount) {
    // The parent's method hosts a child fragment, so it is posted to the UI thread with no delay;
    // this is how a background wallet load gets back to the screen.
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {


      @Override
      public void run() {
        FragmentChoosePaymentMethod_.super.displayWalletCards(walletAccount);
      }
    }
    , 0);
  }

  @Override
  public void displayErrorLayout() {
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {


      @Override
      public void run() {
        FragmentChoosePaymentMethod_.super.displayErrorLayout();
      }
    }
    , 0);
  }

  @Override
  public void fetchWalletAccount() {
    // Moves the wallet lookup off the calling thread; its results come back through the UI-thread
    // overrides above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0L, "") {


      @Override
      public void execute() {
        try {
          FragmentChoosePaymentMethod_.super.fetchWalletAccount();
        } catch (Throwable e) {
          // Anything thrown from the parent's call goes to the default uncaught exception handler
          // instead of ending quietly on the background thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentChoosePaymentMethod_.FragmentBuilder_, FragmentChoosePaymentMethod>
  {


    @Override
    public FragmentChoosePaymentMethod build() {
      // Only arguments are set here; newInstance in the parent is the path that also sets the view
      // model and listener fields.
      FragmentChoosePaymentMethod_ fragment_ = new FragmentChoosePaymentMethod_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
