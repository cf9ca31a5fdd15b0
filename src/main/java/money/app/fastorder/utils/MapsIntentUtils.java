/*
 * Opens a location in whatever app handles geo URIs.
 */
package money.app.fastorder.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands a position on to the phone's maps app.
 */
public class MapsIntentUtils {

    public static void openMaps(Context context, double latitude, double longitude) {
        // Locale.US keeps the decimal point a dot; %f gives six decimals, so 46.7705 becomes
        // 46.770500.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f", latitude, longitude, latitude, longitude));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
