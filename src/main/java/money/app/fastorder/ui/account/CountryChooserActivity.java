/*
 * Screen that lists every country code and returns the one the user taps to the activity that
 * launched it. Callers start it with startActivityForResult; setupViews builds the list and wires
 * a search box that narrows it as the user types. A tap calls onSelectionMade, which puts the
 * chosen CountryCode into the result intent and finishes the screen. mCountryCodes holds the full
 * list, while mFilteredCountryCodes is the one instance shown by the adapter and is refilled on
 * each keystroke.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.bll.countryCode.CountryCodeProvider;
import money.app.fastorder.ui.base.BaseActivity;

public class CountryChooserActivity extends BaseActivity {

    /**
     * The request code the caller's onActivityResult receives with the result;
     * EXTRA_CHOSEN_COUNTRY is the key that holds the chosen CountryCode.
     */
    public static final int CHOOSE_COUNTRY_REQUEST = 9658;
    public static final String EXTRA_CHOSEN_COUNTRY = "chosenCountry";

    /**
     * setupViews reads these view fields, so they must be assigned before it runs.
     */
    Toolbar mToolbar;

    TextView mTxtToolbarTitle;

    RecyclerView mRVCountries;

    EditText mEdtSearchCountries;

    CountriesAdapter mCountriesAdapter;
    List<CountryCode> mCountryCodes;
    List<CountryCode> mFilteredCountryCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that injected members are already set when the
        // base activity's creation runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public static void startActivityForResult(Activity activity){

        // Launches CountryChooserActivity_, so the request is matched by CHOOSE_COUNTRY_REQUEST.
        Intent intent = new Intent(activity, CountryChooserActivity_.class);
        activity.startActivityForResult(intent, CHOOSE_COUNTRY_REQUEST);
    }

    public void setupViews(){

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        mTxtToolbarTitle.setText(R.string.title_choose_country);

        mCountryCodes = CountryCodeProvider.getAllCountryCodes(this);
        // A separate copy, so that filtering can clear and refill the shown list while the full
        // list stays intact.
        mFilteredCountryCodes = new ArrayList<>(mCountryCodes);
        mCountriesAdapter = new CountriesAdapter(this, mFilteredCountryCodes, new CountriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(CountryCode countryCode) {
                onSelectionMade(countryCode);

            }
        });

        mRVCountries.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRVCountries.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRVCountries.setAdapter(mCountriesAdapter);
        // Tells RecyclerView that data changes do not resize the view itself, so refilling the
        // list does not trigger a new layout size pass.
        mRVCountries.setHasFixedSize(true);

        mEdtSearchCountries.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Refilters on every change, including deletions, so clearing the box restores the
                // full list.
                filterCountries(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaves through back navigation without calling setResult, so no chosen country
                // is returned on this path.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void onSelectionMade(CountryCode countryCode){

        Intent intent = new Intent();
        // putExtra with a CountryCode compiles only if CountryCode is Parcelable or Serializable.
        intent.putExtra(EXTRA_CHOSEN_COUNTRY, countryCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void filterCountries(String query) {

        // Refilled in place rather than replaced, since this is the instance handed to the
        // adapter's constructor.
        mFilteredCountryCodes.clear();
        if (query.isEmpty()) {

            mFilteredCountryCodes.addAll(mCountryCodes);

        } else {

            for (CountryCode countryCode : mCountryCodes) {

                // Matching is case-insensitive substring matching on the name only. For example,
                // "ger" matches both "Germany" and "Niger".
                if (countryCode.getName().toLowerCase()
                        .contains(query.toLowerCase())) {

                    mFilteredCountryCodes.add(countryCode);
                }
            }

        }
        // A full refresh, because the filter may change any number of rows.
        mCountriesAdapter.notifyDataSetChanged();
    }
}
