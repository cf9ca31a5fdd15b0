/*
 * The order the server prepares when checkout starts: the cart as priced for sending, which
 * placeOrder then refers to by its remote id.
 */
package money.app.fastorder.data.model.order;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Voucher;

public class DraftOrder extends BaseOrder {

    private Voucher mVoucher;

    /**
     * The total before the voucher's discount.
     */
    private float mFullPrice;

    private List<OrderItem> mOrderItems = new ArrayList<>();

    @Override
    public List<OrderItem> getOrderItems() {
        return mOrderItems;
    }

    public Voucher getVoucher() {
        return mVoucher;
    }

    public void setVoucher(Voucher voucher) {
        this.mVoucher = voucher;
    }

    public float getFullPrice() {
        return mFullPrice;
    }

    public void setFullPrice(float fullPrice) {
        this.mFullPrice = fullPrice;
    }
}
