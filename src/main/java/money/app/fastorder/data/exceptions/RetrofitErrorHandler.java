/*
 * Turns a failed Retrofit response into a typed exception. assertForErrors checks the status and
 * reads the error body for a 400. It hands the parsed JSON to deserializeError, which copes with
 * either a nested or a flat error shape. The code reported inside the body then picks which
 * exception is thrown.
 */
package money.app.fastorder.data.exceptions;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidCustomerException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RetrofitErrorHandler {

    /**
     * Parse the server error.
     */
    private static ServerError deserializeError(JSONObject errorBody) {
        // Two body shapes are accepted. In the nested form, error holds a JSON string with code
        // and message. In a flat form such as {"code":141,"error":"Out of stock"}, the text fails
        // to parse as JSON, so it is wrapped into a new object with code 141 and that message.
        JSONObject jsonError;
        // If this is a proper serverError body, unwrap the response. Otherwise create
        // an JSON error wrapper
        try {
            jsonError = new JSONObject(errorBody.getString("error"));
        } catch (JSONException e) {
            try {
                // Error was not nested as expected - wrap it
                jsonError = new JSONObject();
                jsonError.put("code", errorBody.getInt("code"));
                jsonError.put("message", errorBody.getString("error"));
            } catch (JSONException e1) {
                FOCrashlytics.logException(e1);
                // Null means neither shape matched, and the caller turns that into a
                // GenericException.
                return null;
            }
        }
        // optInt and optString fall back to 0 and an empty string when a key is absent.
        return new ServerError(jsonError.optInt("code"), jsonError.optString("message"));
    }

    public static void assertForErrors(Response response) throws IOException,
            TimeoutException, GenericException, NotFoundException, InvalidStateException {
        // Only 200 passes; every other status throws, other 2xx codes included.
        if (response.code() != 200) {
            int errorCode = response.raw().code();

            switch (errorCode) {
                case 124:
                    throw new TimeoutException(response.message());
                case 400:
                    // The error body is read once here and can't be read again afterwards.
                    String body = response.errorBody().string();
                    ServerError error = null;

                    // Strip the "Uncaught" marker the server may prepend to the error body
                    body = body.replace("Uncaught", "").trim();
                    try {
                        JSONObject errorJson = new JSONObject(body);
                        error = deserializeError(errorJson);
                    } catch (JSONException e) {
                        FOCrashlytics.logException(e);
                    }

                    if (error == null) {
                        throw new GenericException(response.message());
                    }

                    // This switch uses the code reported inside the body, not the HTTP status.
                    // Every branch throws, so control never falls into the outer default.
                    switch (error.getErrorCode()) {
                        case 400:
                        case 404:
                            throw new NotFoundException(error.getErrorMessage());
                        case 451:
                            throw new InvalidStateException(response.message());
                        case 498:
                            // The event is posted only when something subscribes to it, and the
                            // InvalidStateException is thrown either way.
                            if (EventBus.getDefault().hasSubscriberForEvent(InvalidCustomerException.class)) {
                                EventBus.getDefault().post(new InvalidCustomerException(error.getErrorMessage()));
                            }
                            throw new InvalidStateException(response.message());
                        default:
                            throw new GenericException(response.message());
                    }

                default:
                    throw new GenericException(response.message());
            }
        }
    }

    /**
     * Container class for error messages returned by the server.
     */
    private static class ServerError {
        private final int mErrorCode;

        private final String mErrorMessage;

        public ServerError(int code, String message) {
            mErrorCode = code;
            mErrorMessage = message;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }
}
