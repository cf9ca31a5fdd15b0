package money.app.fastorder.utils;

/**
 * Formats quantities for display: 250f gives "250", 0.5f gives "0.5".
 */
public class FloatUtils {

    public static String formatQuantity(float quantity) {
        if (quantity == (long) quantity) {
            return String.valueOf((long) quantity);
        }
        return String.valueOf(quantity);
    }
}
