/*
 * Checked exception whose getMessage returns its constructor text; RetrofitErrorHandler also posts
 * it as an event.
 */
package money.app.fastorder.data.exceptions.domain;

public class InvalidCustomerException extends Exception {

    private String mMessage;

    public InvalidCustomerException(String errorMessage) {
        mMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
