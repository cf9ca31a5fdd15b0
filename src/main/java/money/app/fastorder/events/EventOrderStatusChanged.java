package money.app.fastorder.events;

/**
 * Posted on the default EventBus after the active orders were synced because an order's status
 * changed, so that the open current-order screen shows them again.
 */
public class EventOrderStatusChanged {
}
