/*
 * Bottom-sheet dialog that describes one venue for a chosen order type. newInstance packs the
 * order type, the venue and an optional address into serializable arguments; onCreate injects
 * dependencies, unpacks the arguments and hands the address to the view model. setupDialog then
 * builds the content: name, optional description, opening state, logo, distance, and actions to
 * open the menu, dial the venue or get directions. A bottom-sheet callback dismisses the fragment
 * once the sheet is swiped to hidden.
 */
package money.app.fastorder.ui.venuesMap;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.NumberFormat;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Venue.OrderType;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

public class FragmentVenueDetailsSheet extends BottomSheetDialogFragment {

    /**
     * Argument keys: newInstance writes them and onCreate reads them, so both sides must use the
     * same keys.
     */
    private static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
    private static final String EXTRA_VENUE_TO_DISPLAY = "EXTRA_VENUE";
    private static final String EXTRA_CURRENT_ADDRESS = "EXTRA_CURRENT_ADDRESS";

    public static FragmentVenueDetailsSheet newInstance(OrderType orderType, Venue venueToDisplay, @Nullable Address currentAddress) {
        FragmentVenueDetailsSheet fragmentVenueDetailsSheet = new FragmentVenueDetailsSheet();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ORDER_TYPE, orderType);
        args.putSerializable(EXTRA_VENUE_TO_DISPLAY, venueToDisplay);
        // A null address is stored as it is; onCreate passes it on, and setCurrentAddress ignores
        // null.
        args.putSerializable(EXTRA_CURRENT_ADDRESS, currentAddress);
        fragmentVenueDetailsSheet.setArguments(args);
        return fragmentVenueDetailsSheet;
    }

    /**
     * These fields are filled by the inject call in onCreate, so they are null before that call.
     */
    @Inject
    AccountService mAccountService;

    @Inject
    HomeScreenViewModel mViewModel;

    @Inject
    FOAnalytics mFOAnalytics;

    /**
     * Set from the arguments in onCreate. setupDialog reads both without null checks, so the sheet
     * must be created through newInstance.
     */
    private OrderType mOrderType;
    private Venue mVenue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the arguments are read because the view model is used just
        // below.
        FastOrderApp.component().inject(this);
        if (getArguments() != null) {
            mOrderType = (OrderType) getArguments().getSerializable(EXTRA_ORDER_TYPE);
            mVenue = (Venue) getArguments().getSerializable(EXTRA_VENUE_TO_DISPLAY);
            Address currentAddress = (Address) getArguments().getSerializable(EXTRA_CURRENT_ADDRESS);
            // The address goes to the view model, which also persists its id; a null address
            // leaves the earlier selection in place.
            mViewModel.setCurrentAddress(currentAddress);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_venue_details_sheet, null);
        TextView txtVenueTitle = contentView.findViewById(R.id.venue_name);
        TextView txtVenueDescription = contentView.findViewById(R.id.venue_description);
        ImageView imgVenueLogo = contentView.findViewById(R.id.venue_logo);
        ViewGroup containerSubscribe = contentView.findViewById(R.id.container_subscribe_action);
        Button btnSubscribe = contentView.findViewById(R.id.btn_subscribe_venue);
        ImageButton btnCall = contentView.findViewById(R.id.btn_call_restaurant);
        ViewGroup btnDirections = contentView.findViewById(R.id.btn_directions);
        TextView txtClosed = contentView.findViewById(R.id.txt_venue_closed);
        TextView txtDistance = contentView.findViewById(R.id.txt_distance);

        txtVenueTitle.setText(mVenue.getName());
        // The description view is hidden when the text is null or empty.
        if (!TextUtils.isEmpty(mVenue.getDescription())) {
            txtVenueDescription.setVisibility(View.VISIBLE);
            txtVenueDescription.setText(mVenue.getDescription());
        } else {
            txtVenueDescription.setVisibility(View.GONE);
        }

        // An open venue shows the container with the menu button. A closed venue hides it and
        // shows its readable opening time instead.
        if (VenueScheduleUtils.isOpen(mVenue)) {
            containerSubscribe.setVisibility(View.VISIBLE);
            txtClosed.setVisibility(View.GONE);
        } else {
            containerSubscribe.setVisibility(View.GONE);
            txtClosed.setVisibility(View.VISIBLE);
            txtClosed.setText(VenueScheduleUtils.getReadableOpeningTime(getContext(), mVenue.getSchedule()));
        }

        // The logo loads from the venue's photo URL, with a placeholder drawable passed in as
        // well.
        ImageUtils.displayImageFromUrl(getContext(), mVenue.getPhotoUrl(), imgVenueLogo, R.drawable.placeholder_venue_logo);
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu screen for this venue and order type; the two trailing arguments
                // are passed as null.
                RestaurantMenuActivity.startActivity(FragmentVenueDetailsSheet.this.getActivity(), mVenue, mOrderType, null, null);
            }
        });

        // The call button is hidden when the venue has no phone number. Its listener is still
        // attached below, but a gone view cannot be tapped.
        if (TextUtils.isEmpty(mVenue.getPhone())) {
            btnCall.setVisibility(View.GONE);
        }

        // Delivery and at-the-table orders show distance in kilometres, and pickup orders show
        // minutes. Both use the default locale with at most one fraction digit, so 2.345 shows as
        // 2.3. Any other order type leaves the distance text untouched.
        switch (mOrderType) {
            case DELIVERY:
            case AT_THE_TABLE:
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                txtDistance.setText(String.format(getString(R.string.venue_distance_km), numberFormat.format(mVenue.getDistanceToCustomerKm())));
                break;
            case PICKUP:
                numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                txtDistance.setText(String.format(getString(R.string.venue_distance_minutes), numberFormat.format(mVenue.getDistanceToCustomerMinutes())));
                break;
        }

        btnCall.setOnClickListener(view -> {
            // ACTION_DIAL only fills the dialer with the tel: number; the user still places the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mVenue.getPhone()));
            startActivity(intent);
        });

        // Builds a maps web address with the venue's latitude and longitude as the destination,
        // and lets the system choose an app to handle it.
        btnDirections.setOnClickListener(view -> {
            // Create a Uri from an intent string. Use the result to create an Intent.

            String uri = "http://maps.google.com/maps?daddr=" + mVenue.getLatitude() + "," + mVenue.getLongitude();
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri));

            startActivity(intent);
        });

        // The content must be set before looking up its parent, because the parent's layout params
        // carry the sheet behavior.
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // The callback is attached only when the parent's behavior is a BottomSheetBehavior.
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Dismissing on STATE_HIDDEN removes the fragment once the user swipes the sheet fully away;
     * slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
