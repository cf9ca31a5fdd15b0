/*
 * Shows one PromoPushNotification handed over in the fragment arguments and reports its opening to
 * PromotionManager. newInstance stores the notification as a Serializable argument. onCreate fills
 * the injected manager, reads the notification back into mPromoPushNotification and, on first
 * creation only, starts the report. onCreateView then puts the notification's title and
 * description into the layout, so it relies on onCreate having set the field.
 */
package money.app.fastorder.ui.promo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.ui.base.BaseFragment;

/**
 * The page of a pushed promotion, opened from its notification: its title and full text. The
 * opening is reported to the server once.
 */
public class FragmentPromoPush extends BaseFragment {

    private static final String ARG_PROMO_PUSH = "argPromoPush";

    @Inject
    PromotionManager mPromotionManager;

    private PromoPushNotification mPromoPushNotification;

    public static FragmentPromoPush newInstance(PromoPushNotification promoPushNotification) {
        FragmentPromoPush fragment = new FragmentPromoPush();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PROMO_PUSH, promoPushNotification);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate, so the base fragment's injected members are
        // already set when its own onCreate runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mPromoPushNotification = (PromoPushNotification) getArguments().getSerializable(ARG_PROMO_PUSH);

        // A saved state means the fragment is being re-created, for example after rotation, so the
        // opening has already been reported.
        if (savedInstanceState == null) {
            // The report goes over the network, off the main thread; its failures are only logged.
            new Thread(() -> mPromotionManager.logEventPromoPushOpened(mPromoPushNotification)).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_promo_push, container, false);
        ((TextView) contentView.findViewById(R.id.txt_promo_title)).setText(mPromoPushNotification.getTitle());
        ((TextView) contentView.findViewById(R.id.txt_promo_description)).setText(mPromoPushNotification.getDescription());
        return contentView;
    }
}
