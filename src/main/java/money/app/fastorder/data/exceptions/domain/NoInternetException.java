/*
 * Checked exception whose getMessage returns the text passed to its constructor. Thrown before a
 * server call when the device has no network connection.
 */
package money.app.fastorder.data.exceptions.domain;

public class NoInternetException extends Exception {

    private String mMessage;

    public NoInternetException(String errorMessage) {
        mMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
