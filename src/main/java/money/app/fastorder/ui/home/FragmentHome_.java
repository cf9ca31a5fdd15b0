/*
 * Extends the home fragment with the same view-lifecycle plumbing as the pickup variant, but binds
 * only a tab layout and a child fragment container. onCreate registers this fragment as listener
 * on its own notifier, onCreateView supplies the root view or inflates the home layout, and
 * onViewCreated triggers onViewChanged, which looks up both widgets and then calls setupViews.
 * onDestroyView clears them again. setupOrderTypeTabs is redirected to the main thread, and a
 * nested builder produces instances with arguments.
 */
package money.app.fastorder.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHome_ extends FragmentHome
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public FragmentHome_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ reaches this instance's notifier only while it is
        // current, so the swap must surround it and the previous notifier must be restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends android.view.View> T internalFindViewById(int id) {
        // Null while there is no root view, so a lookup made then leaves the field null instead of
        // failing.
        return (contentView_ == null)? null:(T) contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent returns no view; attachToRoot false leaves attaching
            // to the fragment manager.
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the widget references lets the old view tree be released; they stay null until
        // the next onViewChanged.
        mTabOrderTypes = null;
        mFragmentContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public void onViewChanged(HasViews hasViews) {
        mTabOrderTypes = ((TabLayout) hasViews.internalFindViewById(R.id.tab_order_type));
        mFragmentContainer = ((FragmentContainerView) hasViews.internalFindViewById(R.id.child_fragment_container));
        // Runs after both lookups so setupViews finds the tab layout and the container already
        // assigned.
        setupViews();
    }

    @Override
    public void setupOrderTypeTabs() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setupOrderTypeTabs();
            }

        }
        ;
        // Posted to the main thread under an empty id, outside any cancelable group.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentHome>
    {


        @Override
        public FragmentHome build() {
            FragmentHome_ fragment_ = new FragmentHome_();
            // The builder's collected Bundle becomes the arguments of this subclass instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
