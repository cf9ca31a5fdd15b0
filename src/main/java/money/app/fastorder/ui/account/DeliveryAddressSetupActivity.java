/*
 * Lets the user create or edit one delivery address. A Places autocomplete screen supplies the
 * first line and coordinates, a map shows the spot, and the save button stores both lines with the
 * map's centre. onCreate injects dependencies, reads the optional Address extra and initialises
 * Places. setupViews runs once the views are bound; it picks edit or create mode and opens
 * autocomplete at once when no address was passed. Autocomplete results update the shared mAddress
 * and redraw the details, while saving and deleting go through AccountManager and then finish the
 * screen or show an error on the save button.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

/**
 * The screen must be started as DeliveryAddressSetupActivity_, which sets the layout, binds the
 * view fields and calls setupViews. This class never sets a content view itself.
 */
public class DeliveryAddressSetupActivity extends BaseActivity {

    private static final String EXTRA_ADDRESS = "extraAddress";
    /**
     * Identifies the autocomplete result in onActivityResult; results with any other request code
     * go to super.
     */
    private static final int ADDRESS_AUTOCOMPLETE_REQUEST_CODE = 1837;

    /**
     * A null address opens the screen in create mode, and a non-null one opens it for editing. The
     * address travels as a Serializable extra and is read back in onCreate.
     */
    public static void startActivity(Activity context, Address address) {
        Intent intent = new Intent(context, DeliveryAddressSetupActivity_.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        context.startActivity(intent);
    }

    @Inject
    AccountManager mAccountManager;

    Toolbar mToolbar;
    TextView mTxtToolbarTitle;
    ButtonCircularLoading mBtnSaveAddress;
    EditText mEdtAddressLineOne;
    EditText mEdtAddressLineTwo;
    ViewGroup mContainerAddressDetails;
    MapView mMapAddress;
    /**
     * Stays null until mOnMapReadyCallback runs. displayAddressDetails and
     * onButtonSaveAddressPressed both use it to reach the camera.
     */
    private GoogleMap mGoogleMap;

    /**
     * Kept only so setupViews can hand it to MapView.onCreate, which happens after onCreate has
     * returned.
     */
    private Bundle mSavedInstanceState;
    /**
     * Stops a second autocomplete screen from opening while one is pending, for example when the
     * touch listener fires for both the down and up events. It is reset when the result arrives.
     */
    private boolean isAddressAutocompleteLaunched = false;
    private Address mAddress;
    /**
     * Set when an address was passed in, which is edit mode. onCreateOptionsMenu reads it to
     * decide whether to add the delete item.
     */
    private boolean isEditMode = false;

    /**
     * Turns off the map toolbar, the my-location button, rotation and tilt, so the camera keeps
     * bearing 0 and tilt 0. It then draws any address that is already loaded.
     */
    private final OnMapReadyCallback mOnMapReadyCallback = googleMap -> {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.setBuildingsEnabled(true);
        displayAddressDetails();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so mAccountManager is set before anything can save or delete.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mAddress = (Address) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        mSavedInstanceState = savedInstanceState;
        // Places must be initialised before setupViews can build an autocomplete intent. The
        // layout, and with it setupViews, is set up only after this method returns.
        Places.initialize(getApplicationContext(), getString(R.string.google_places_api_key));
    }

    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTxtToolbarTitle.setVisibility(View.VISIBLE);

        // An address from the intent means edit mode. invalidateOptionsMenu rebuilds the menu now
        // that isEditMode is true, so the delete item appears.
        if (mAddress != null) {
            mTxtToolbarTitle.setText(R.string.title_activity_edit_address);
            isEditMode = true;
            invalidateOptionsMenu();
        } else {
            // Create mode starts from an empty Address and goes straight to search, so the details
            // stay hidden until a place comes back.
            mAddress = new Address();
            mTxtToolbarTitle.setText(R.string.title_activity_create_address);
            launchAddressAutocompleteIntent();
        }

        // Any touch on line one reopens the search, prefilled with the current text. Returning
        // false lets the EditText handle the touch as well.
        mEdtAddressLineOne.setOnTouchListener((v, event) -> {
            launchAddressAutocompleteIntent();
            return false;
        });

        // MapView needs its own onCreate with the saved state before getMapAsync; the map callback
        // then fills in the details.
        mMapAddress.onCreate(mSavedInstanceState);
        mMapAddress.getMapAsync(mOnMapReadyCallback);
    }

    @Override
    public void onStart() {
        // Forwards each lifecycle step to the MapView, which needs these calls to draw and release
        // the map.
        if (mMapAddress != null) {
            mMapAddress.onStart();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        mMapAddress.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapAddress.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mMapAddress != null) {
            mMapAddress.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The button is disposed and the MapView destroyed only if binding ever set them.
        if (mBtnSaveAddress != null) {
            mBtnSaveAddress.dispose();
        }
        if (mMapAddress != null) {
            mMapAddress.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only edit mode shows the delete item; otherwise the default menu handling applies.
        if (isEditMode) {
            getMenuInflater().inflate(R.menu.menu_delivery_address_edit, menu);
            return true;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.delete:
                deleteAddress(mAddress);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The flag is cleared on any result, including a cancel, so a later touch can open the
        // search again.
        if (requestCode == ADDRESS_AUTOCOMPLETE_REQUEST_CODE) {
            isAddressAutocompleteLaunched = false;
            // On cancel or error nothing changes. On success the place name becomes line one and
            // its coordinates replace the stored ones, while line two is kept.
            if (resultCode == RESULT_OK && data != null) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                mAddress.setAddressLineOne(place.getName());
                mAddress.setLatitude(place.getLatLng().latitude);
                mAddress.setLongitude(place.getLatLng().longitude);

                displayAddressDetails();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void launchAddressAutocompleteIntent() {
        if (!isAddressAutocompleteLaunched) {

            // Only id, name and coordinates are requested: the name becomes line one and the
            // coordinates position the map.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

            Intent addressAutocompleteIntent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .setHint(getString(R.string.hint_search_address_autocomplete))
                    .setInitialQuery(mEdtAddressLineOne.getText().toString())
                    .build(this);

            // The flag is set before the start so that a second touch arriving before the result
            // is ignored.
            isAddressAutocompleteLaunched = true;
            startActivityForResult(addressAutocompleteIntent, ADDRESS_AUTOCOMPLETE_REQUEST_CODE);
        }
    }

    public void displayAddressDetails() {
        // A null or empty line one hides the details; INVISIBLE keeps their space in the layout.
        // Otherwise both lines are shown and the camera centres on the stored coordinates at zoom
        // 18.5 with no tilt or bearing.
        if (mAddress.getAddressLineOne() != null && !mAddress.getAddressLineOne().isEmpty()) {
            mContainerAddressDetails.setVisibility(View.VISIBLE);
            mEdtAddressLineOne.setText(mAddress.getAddressLineOne());
            mEdtAddressLineOne.clearFocus();

            mEdtAddressLineTwo.setText(mAddress.getAddressLineTwo());
            mEdtAddressLineTwo.clearFocus();

            // Before the map is ready, its callback draws the address again and moves the camera.
            if (mGoogleMap != null)
                mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(mAddress.getLatitude(), mAddress.getLongitude()),
                        18.5f, 0, 0)));
        } else {
            mContainerAddressDetails.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both lines must be non-empty. The saved coordinates come from the camera centre, not the
     * place result. For example, if the user pans from 51.5, -0.1 to 51.6, -0.1 before saving,
     * 51.6, -0.1 is stored.
     */
    public void onButtonSaveAddressPressed() {
        if (isInputValid()) {
            mBtnSaveAddress.startAnimation();

            mAddress.setAddressLineOne(mEdtAddressLineOne.getText().toString());
            mAddress.setLatitude(mGoogleMap.getCameraPosition().target.latitude);
            mAddress.setLongitude(mGoogleMap.getCameraPosition().target.longitude);

            mAddress.setAddressLineTwo(mEdtAddressLineTwo.getText().toString());
            saveAddress(mAddress);
        } else {
            Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
        }
    }

    /**
     * For example, a filled line one with a blank line two gives false, so the warning toast shows
     * and nothing is saved.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(mEdtAddressLineOne.getText().toString())
                && !TextUtils.isEmpty(mEdtAddressLineTwo.getText().toString());
    }

    /**
     * On success the button shows its success state and the screen finishes. Any exception from
     * the manager is logged and reported through the button.
     */
    public void saveAddress(Address address) {
        try {
            mAccountManager.saveAddress(address);
            onAddressSaved();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorSavingAddress();
        }
    }

    /**
     * A failure reuses displayErrorSavingAddress, so the user sees the same generic error toast as
     * a failed save.
     */
    public void deleteAddress(Address address) {
        try {
            mAccountManager.deleteAddress(address);

            onAddressDeleted();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorSavingAddress();
        }
    }

    public void onAddressSaved() {
        // finish is passed as the callback, so the screen closes when the success display calls
        // back rather than at once.
        mBtnSaveAddress.displaySuccess(this::finish);
    }

    public void onAddressDeleted() {
        finish();
    }

    public void displayErrorSavingAddress() {
        mBtnSaveAddress.stopAnimation();
        Toasty.error(this, getString(R.string.error_generic)).show();
    }
}
