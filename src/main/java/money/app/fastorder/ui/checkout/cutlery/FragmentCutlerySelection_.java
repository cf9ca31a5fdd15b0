/*
 * Supplies the cutlery step's layout, binds its view fields by id and connects click listeners to
 * the parent's handlers before calling setupViews. The calls happen in this order: onCreate
 * registers this fragment with its own notifier, onCreateView inflates the root view, and
 * onViewCreated fires that notifier, which calls onViewChanged to look up views in the root.
 * onDestroyView clears every view reference. A map of beans keyed by class and a builder complete
 * the class.
 */
package money.app.fastorder.ui.checkout.cutlery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentCutlerySelection_ extends FragmentCutlerySelection implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view used for all id lookups; it is null before onCreateView and after onDestroyView,
     * and lookups then return null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds one bean per class; putting a second bean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so registrations made in init_ and in
        // the base onCreate go to it. The previous notifier is put back afterwards so later
        // objects do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type throws ClassCastException where the
        // result is assigned, not here.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it makes one; otherwise it inflates this layout with
        // attachToRoot false, because the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cutlery_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first, then the references are cleared so no destroyed views are
        // kept; the fields stay null until the next onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        mContainerOptionNoCutlery = null;
        mRadioNoCutlery = null;
        mContainerOptionAddCutlery = null;
        mRadioAddCutlery = null;
        mContainerCutleryCount = null;
        mTxtCountForks = null;
        mTxtCountChopsticks = null;
        mTxtCountSpoons = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the base onViewCreated, so the root view is ready; this calls
        // onViewChanged with this fragment as the HasViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentCutlerySelection_.FragmentBuilder_ builder() {
        return new FragmentCutlerySelection_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. The six +/- buttons are kept only
        // as locals, because they need nothing except a listener.
        mContainerOptionNoCutlery = ((ViewGroup) hasViews.internalFindViewById(R.id.container_option_no_cutlery));
        mRadioNoCutlery = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.item_radio_no));
        mContainerOptionAddCutlery = ((ViewGroup) hasViews.internalFindViewById(R.id.container_option_add_cutlery));
        mRadioAddCutlery = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.item_radio_yes));
        mContainerCutleryCount = ((ViewGroup) hasViews.internalFindViewById(R.id.container_cutlery_count));
        mTxtCountForks = ((TextView) hasViews.internalFindViewById(R.id.txt_count_forks));
        mTxtCountChopsticks = ((TextView) hasViews.internalFindViewById(R.id.txt_count_chopsticks));
        mTxtCountSpoons = ((TextView) hasViews.internalFindViewById(R.id.txt_count_spoons));
        View view_remove_count_forks = hasViews.internalFindViewById(R.id.btn_remove_count_forks);
        View view_add_count_forks = hasViews.internalFindViewById(R.id.btn_add_count_forks);
        View view_remove_count_chopsticks = hasViews.internalFindViewById(R.id.btn_remove_count_chopsticks);
        View view_add_count_chopsticks = hasViews.internalFindViewById(R.id.btn_add_count_chopsticks);
        View view_remove_count_spoons = hasViews.internalFindViewById(R.id.btn_remove_count_spoons);
        View view_add_count_spoons = hasViews.internalFindViewById(R.id.btn_add_count_spoons);
        // Each listener is attached only if its view exists, so a layout without that view is
        // skipped instead of crashing.
        if (mContainerOptionNoCutlery!= null) {
            mContainerOptionNoCutlery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FragmentCutlerySelection_.this is the enclosing fragment, so the click
                    // reaches the parent's handler.
                    FragmentCutlerySelection_.this.onNoCutlerySelected();
                }
            });
        }
        if (mContainerOptionAddCutlery!= null) {
            mContainerOptionAddCutlery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCutlerySelection_.this.onAddCutlerySelected();
                }
            });
        }
        if (view_remove_count_forks!= null) {
            view_remove_count_forks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCutlerySelection_.this.onBtnForksCountRemovePressed();
                }
            });
        }
        if (view_add_count_forks!= null) {
            view_add_count_forks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCutlerySelection_.this.onBtnForksCountAddPressed();
                }
            });
        }
        if (view_remove_count_chopsticks!= null) {
            view_remove_count_chopsticks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCutlerySelection_.this.onBtnChopsticksCountRemovePressed();
                }
            });
        }
        if (view_add_count_chopsticks!= null) {
            view_add_count_chopsticks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCutlerySelection_.this.onBtnChopsticksCountAddPressed();
                }
            });
        }
        if (view_remove_count_spoons!= null) {
            view_remove_count_spoons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCutlerySelection_.this.onBtnSpoonsCountRemovePressed();
                }
            });
        }
        if (view_add_count_spoons!= null) {
            view_add_count_spoons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentCutlerySelection_.this.onBtnSpoonsCountAddPressed();
                }
            });
        }
        // Runs last, after every field is bound and every listener is set, because setupViews
        // redraws through refreshUiState, which uses those fields.
        setupViews();
    }

    /**
     * Builds fragments through the shared builder, which collects arguments into its args Bundle.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentCutlerySelection_.FragmentBuilder_, FragmentCutlerySelection>
    {


        @Override
        public FragmentCutlerySelection build() {
            // Creates the subclass and attaches the builder's arguments; unlike newInstance, it
            // sets no view model or listener.
            FragmentCutlerySelection_ fragment_ = new FragmentCutlerySelection_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
