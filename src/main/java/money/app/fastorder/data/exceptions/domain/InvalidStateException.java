/*
 * Checked exception whose getMessage returns the text passed to its constructor, kept in its own
 * field.
 */
package money.app.fastorder.data.exceptions.domain;

public class InvalidStateException extends Exception {

    private String mMessage;

    public InvalidStateException(String errorMessage) {
        mMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
