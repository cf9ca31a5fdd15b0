package money.app.fastorder.ui.currentOrder;

/**
 * Implemented by the screen that hosts a current-order fragment (delivery, pickup or at the
 * table): told when the order is over (closed, cancelled or picked up), so it can leave that screen.
 */
public interface OrderUpdateListener {
    void onOrderClosed();
}
