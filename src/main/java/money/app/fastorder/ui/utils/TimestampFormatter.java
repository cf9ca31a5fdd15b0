package money.app.fastorder.ui.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class TimestampFormatter {

    private TimestampFormatter() { }

    /**
     * Whole minutes from now until the delivery time (epoch milliseconds), rounded up so that a
     * time 30 seconds away reads as 1 minute; 0 once the time has passed.
     */
    public static long getDeliveryTimeMinutes(Context context, long deliveryTime) {
        long millisLeft = deliveryTime - System.currentTimeMillis();
        if (millisLeft <= 0) {
            return 0;
        }
        return (millisLeft + TimeUnit.MINUTES.toMillis(1) - 1) / TimeUnit.MINUTES.toMillis(1);
    }
}
