/*
 * Checked exception whose getMessage returns the text passed to its constructor. What the server
 * reports with code 400 or 404: the object asked for, or the verification code, was not found.
 */
package money.app.fastorder.data.exceptions.domain;

public class NotFoundException extends Exception {

    private String mMessage;

    public NotFoundException(String errorMessage) {
        mMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
