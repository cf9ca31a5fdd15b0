package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.Voucher;

/**
 * Turns server voucher JSON into Voucher; a discount the voucher doesn't give is left out and
 * becomes NaN.
 */
public class VoucherConverter {

    public static Voucher fromJson(JsonObject voucherJsonObject) {

        if (voucherJsonObject == null) {
            return null;
        }

        return new Voucher(voucherJsonObject.has("objectId")
                ? voucherJsonObject.get("objectId").getAsString()
                : null,
                voucherJsonObject.has("discountPercentage")
                        ? voucherJsonObject.get("discountPercentage").getAsFloat()
                        : Float.NaN,
                voucherJsonObject.has("discountValue")
                        ? voucherJsonObject.get("discountValue").getAsFloat()
                        : Float.NaN);
    }
}
