/*
 * Checks how RetrofitErrorHandler.assertForErrors turns a Retrofit response into the app's domain
 * exceptions: a success passes, and an error is mapped by its HTTP status and the code inside its
 * JSON body. Each case goes through check, which builds an error response from a status and a raw
 * body.
 */
package money.app.fastorder.data.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonObject;

import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The server's error answers (stubs/server/API.md) as the app's exceptions; 498 is AccountJobsTest's. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitErrorHandlerTest {

    @Test
    public void theCodeInTheErrorBodyChoosesTheException() throws Exception {
        // A success response must pass without throwing, or the test fails here.
        RetrofitErrorHandler.assertForErrors(Response.success(new JsonObject()));
        assertEquals("Wrong verification code", assertThrows(NotFoundException.class,
                () -> check(400, "{\"code\":404,\"error\":\"Wrong verification code\"}")).getMessage());
        // Here the code sits in a JSON string inside the error field, and that string's message
        // becomes the exception's message.
        assertEquals("Invalid phone number", assertThrows(NotFoundException.class,
                () -> check(400, "{\"error\":\"{\\\"code\\\":400,\\\"message\\\":\\\"Invalid phone number\\\"}\"}")).getMessage());
        assertThrows(InvalidStateException.class, () -> check(400, "{\"code\":451,\"error\":\"Closed\"}"));
        assertThrows(GenericException.class, () -> check(400, "{\"code\":141,\"error\":\"Missing field\"}"));
        assertThrows(GenericException.class, () -> check(400, "Bad Request"));
        // Under status 500 a body code of 404 still gives GenericException, unlike the same code
        // under status 400.
        assertThrows(GenericException.class, () -> check(500, "{\"code\":404,\"error\":\"No such path\"}"));
    }

    private static void check(int status, String body) throws Exception {
        RetrofitErrorHandler.assertForErrors(Response.error(status, ResponseBody.create(body, MediaType.get("application/json"))));
    }
}
