package money.app.fastorder;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Starts the stand-in server (stubs/server, standin.server.StandInServer) once per test JVM on the
 * port of the app's server_base_url, and resets its state before each test (and the app's EventBus
 * after it):
 * {@code @Rule public final StandInServerRule server = new StandInServerRule();}
 *
 * Robolectric loads a test's classes anew in each of its sandboxes, so the server is reached through
 * the JVM's own class loader: its one copy keeps running across sandboxes.
 */
public class StandInServerRule extends ExternalResource {

    @Override
    protected void before() {
        call("startOnce");
        call("reset");
    }

    /**
     * Each test runs a new application, as a new process would, but a library's static state stays:
     * the default EventBus would go on delivering events to the screens and applications of earlier
     * tests. The next test's application gets a new one.
     */
    @Override
    protected void after() {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server restarts from its data file: it forgets every customer, order and payment. */
    public void reset() {
        call("reset");
    }

    /** The restaurant moves an order on: state is a BaseOrder.OrderStatus ordinal. */
    public void moveOrder(String orderId, int state) {
        call("moveOrder", orderId, state);
    }

    /** The restaurant gives a venue new opening hours: a Schedule's JSON (stubs/server/API.md), "{}" for closed all week. */
    public void setVenueSchedule(String venueId, String schedule) {
        call("setVenueSchedule", venueId, schedule);
    }

    /** The id of the newest order the server holds, or null. */
    public String latestOrderId() {
        return (String) call("latestOrderId");
    }

    /** The last verification code sent to this phone number (with its country prefix), or null. */
    public String lastSmsCode(String phoneNumber) {
        return (String) call("lastSmsCode", phoneNumber);
    }

    /** The customer who opened this promo push, as the app logged it with the server, or null. */
    public String promoPushOpenedBy(String notificationId) {
        return (String) call("promoPushOpenedBy", notificationId);
    }

    /** The device token the server holds for this installation, or null. */
    public String deviceToken(String installationId) {
        return (String) call("deviceToken", installationId);
    }

    private static Object call(String name, Object... args) {
        try {
            Class<?> server = Class.forName("standin.server.StandInServer", true, ClassLoader.getSystemClassLoader());
            for (Method method : server.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
