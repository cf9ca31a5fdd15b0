/*
 * Checked exception whose getMessage returns the text passed to its constructor. Catch-all failure
 * of a server call, or of the Parse installation save.
 */
package money.app.fastorder.data.exceptions.domain;

public class GenericException extends Exception {

    private String mMessage;

    public GenericException(String errorMessage) {
        mMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
