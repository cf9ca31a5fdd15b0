/*
 * The cart of one venue, stored until the order is sent. Its items are OrderItem rows that
 * OrderRepository reads and writes with it; the voucher is a row of its own. The fees and the
 * price come from the server's preview of the cart.
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;

@DatabaseTable(tableName = CartOrder.TABLE_NAME)
public class CartOrder extends BaseOrder {
    public static final String TABLE_NAME = "CartOrder";

    public static final String COLUMN_VOUCHER = "voucher";
    public static final String COLUMN_PACKAGING_FEE = "packagingFee";
    public static final String COLUMN_DELIVERY_FEE = "deliveryFee";

    @DatabaseField(columnName = COLUMN_VOUCHER, foreign = true, foreignAutoRefresh = true)
    private Voucher mVoucher;

    @DatabaseField(columnName = COLUMN_PACKAGING_FEE)
    private float mPackagingFee;

    @DatabaseField(columnName = COLUMN_DELIVERY_FEE)
    private float mDeliveryFee;

    private List<OrderItem> mOrderItems = new ArrayList<>();

    public CartOrder() {
        // No params constructor for ORM lite
    }

    public CartOrder(Venue venue, Venue.OrderType orderType) {
        setVenue(venue);
        setOrderType(orderType);
    }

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

    public float getPackagingFee() {
        return mPackagingFee;
    }

    public void setPackagingFee(float packagingFee) {
        this.mPackagingFee = packagingFee;
    }

    public float getDeliveryFee() {
        return mDeliveryFee;
    }

    public void setDeliveryFee(float deliveryFee) {
        this.mDeliveryFee = deliveryFee;
    }
}
