/*
 * Subclass of FragmentHomeDineIn that supplies its layout and click wiring through
 * AndroidAnnotations. onCreate makes this fragment's own OnViewChangedNotifier current while init_
 * registers the fragment as a listener, then restores the previous notifier. onCreateView keeps
 * the root view in contentView_. onViewCreated fires the notifier, which calls onViewChanged; it
 * finds the scan button through internalFindViewById and routes its clicks to onBtnScanQrPressed.
 * beans_ is a per-fragment class-to-object map backing the BeanHolder methods.
 */
package money.app.fastorder.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHomeDineIn_
    extends FragmentHomeDineIn
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle bundle) {
        // init_ registers with whichever notifier is current, so swapping first ties the listener
        // to this fragment's notifier. Restoring afterwards puts the enclosing notifier back for
        // any creation already in progress.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. onViewChanged then treats the
        // button as absent.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the parent's onCreateView wins. Only a null result falls back to inflating
        // fragment_home_dine_in, without attaching it to container, as onCreateView requires.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_dine_in, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root lets the old view hierarchy be released and makes later lookups return
        // null.
        contentView_ = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btn_scan_qr = ((View) hasViews.internalFindViewById(R.id.btn_scan_qr));
        // With no btn_scan_qr in the layout, no listener is set and scanning has no trigger;
        // nothing throws.
        if (view_btn_scan_qr!= null) {
            view_btn_scan_qr.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHomeDineIn_.this.onBtnScanQrPressed();
                }

            }
            );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class's onViewCreated, so the click listener is attached once the
        // view tree is complete.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentHomeDineIn_.FragmentBuilder_, FragmentHomeDineIn>
    {


        @Override
        public FragmentHomeDineIn build() {
            FragmentHomeDineIn_ fragment_ = new FragmentHomeDineIn_();
            // args collected by FragmentBuilder become the fragment arguments, which Android
            // restores when it recreates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
