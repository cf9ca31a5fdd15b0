/*
 * Maps server payment objects to PaymentTransaction, reading each field only when has() finds its
 * key. The array overload converts each element through the object overload, in array order.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.wallet.PaymentTransaction;

/**
 * Turns server payment JSON into PaymentTransaction; a missing key falls back to null or 0.
 */
public class PaymentTransactionConverter {

    public static PaymentTransaction fromJson(JsonObject transactionJsonObject) {

        // A null object gives null.
        if (transactionJsonObject == null) {
            return null;
        }

        // The argument order is objectId, description, amount, currency, createdAt. Amount is read
        // as a float and createdAt as a long, and both default to 0.
        return new PaymentTransaction(transactionJsonObject.has("objectId")
                ? transactionJsonObject.get("objectId").getAsString()
                : null,
                transactionJsonObject.has("description")
                        ? transactionJsonObject.get("description").getAsString()
                        : null,
                transactionJsonObject.has("amount")
                        ? transactionJsonObject.get("amount").getAsFloat()
                        : 0,
                transactionJsonObject.has("currency")
                        ? transactionJsonObject.get("currency").getAsString()
                        : null,
                transactionJsonObject.has("createdAt")
                        ? transactionJsonObject.get("createdAt").getAsLong()
                        : 0);
    }

    /**
     * Returns null for a null array; otherwise a new ArrayList, which the caller sorts in place.
     */
    public static List<PaymentTransaction> fromJson(JsonArray transactionsArray) {

        // A null array gives null, while an empty array gives an empty list.
        if (transactionsArray == null) {
            return null;
        }

        List<PaymentTransaction> transactionList = new ArrayList<>();
        for (int i = 0; i < transactionsArray.size(); i++) {

            // getAsJsonObject throws when an element is not a JSON object, including a JSON null,
            // so one bad element fails the whole list.
            transactionList.add(PaymentTransactionConverter.fromJson(transactionsArray.get(i).getAsJsonObject()));
        }

        return transactionList;
    }
}
