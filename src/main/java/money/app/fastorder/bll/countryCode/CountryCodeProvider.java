package money.app.fastorder.bll.countryCode;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import money.app.fastorder.R;

/**
 * The countries of the world with their dialling prefixes, read from res/raw/country_codes.txt
 * (one "ISO-code +prefix" a line), named in the device's language.
 */
public class CountryCodeProvider {

    /**
     * Sorted by name, as the country chooser lists them.
     */
    public static List<CountryCode> getAllCountryCodes(Context context) {
        List<CountryCode> countryCodes = new ArrayList<>();
        Locale locale = context.getResources().getConfiguration().locale;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.country_codes), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(" ");
                if (parts.length != 2) continue;
                countryCodes.add(new CountryCode(new Locale("", parts[0]).getDisplayCountry(locale), parts[0], parts[1]));
            }
        } catch (IOException e) {
            // The table ships with the app, so it can't be missing.
            throw new IllegalStateException(e);
        }

        Collator collator = Collator.getInstance(locale);
        Collections.sort(countryCodes, (first, second) -> collator.compare(first.getName(), second.getName()));
        return countryCodes;
    }

    /**
     * The country of the device's locale, or null when the locale names none the table knows.
     */
    public static CountryCode getLocaleCountryCode(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        for (CountryCode countryCode : getAllCountryCodes(context)) {
            if (countryCode.getShortCode().equalsIgnoreCase(country)) {
                return countryCode;
            }
        }
        return null;
    }

    /**
     * The country whose dialling prefix begins this number, or null when none does. Countries that
     * share a prefix, such as "+1", give the first by name.
     */
    public static CountryCode getPhoneNumberCountryCode(Context context, String phoneNumber) {
        for (CountryCode countryCode : getAllCountryCodes(context)) {
            if (phoneNumber.startsWith(countryCode.getPhoneCode())) {
                return countryCode;
            }
        }
        return null;
    }
}
