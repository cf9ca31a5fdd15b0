/*
 * Stores three small settings in the app's default SharedPreferences: whether to prompt for login,
 * the current user id and the selected delivery address id. Writes use apply(), which updates the
 * in-memory values at once and persists them in the background.
 */
package money.app.fastorder.bll;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

public class SharedPrefsManager {

    private static final String KEY_SHOULD_PROMPT_LOGIN = "shouldPromptLogin";
    private static final String KEY_CURRENT_USER_ID = "currentUserId";
    private static final String KEY_SELECTED_DELIVERY_ADDRESS = "selectedDeliveryAddress";

    private SharedPreferences mSharedPreferences;

    @Inject
    public SharedPrefsManager(Context context){
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public boolean shouldPromptLogin() {
        // Defaults to true, so login is prompted until something stores false.
        return mSharedPreferences.getBoolean(KEY_SHOULD_PROMPT_LOGIN, true);
    }

    public void setShouldPromptLogin(boolean value) {
        mSharedPreferences.edit().putBoolean(KEY_SHOULD_PROMPT_LOGIN, value).apply();
    }

    public void setCurrentUserId(String userId) {
        mSharedPreferences.edit().putString(KEY_CURRENT_USER_ID, userId).apply();
    }

    public String getCurrentUserId(){
        // Returns null when no user id has been stored.
        return mSharedPreferences.getString(KEY_CURRENT_USER_ID, null);
    }

    public void setSelectedDeliveryAddressId(String addressId) {
        mSharedPreferences.edit().putString(KEY_SELECTED_DELIVERY_ADDRESS, addressId).apply();
    }

    public String getSelectedDeliveryAddressId(){
        return mSharedPreferences.getString(KEY_SELECTED_DELIVERY_ADDRESS, null);
    }

    public void clearState() {
        // Wipes every key in the default preferences file, not only the three defined here;
        // afterwards shouldPromptLogin reports true again.
        mSharedPreferences.edit().clear().apply();
    }
}
