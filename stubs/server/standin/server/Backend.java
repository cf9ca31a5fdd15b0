/*
 * Stand-in for the FastOrder server's logic (the real server can't be had): the app's 31 cloud
 * functions, the Parse installation save, the payment provider's pages and the restaurant's side,
 * on in-memory state that starts from standin-data.json. stubs/server/API.md is the contract.
 * Keys starting with "_" are the server's own and are never sent.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Backend {

    static final int PICKUP = 0, DELIVERY = 1, AT_THE_TABLE = 2, CALL_WAITER = 4, ASK_CHECKOUT = 5;
    static final int ONLINE_PAYMENT = 2, NONE = 3;
    static final int SUBMITTED = 0, DELIVERED = 3;
    /** How far from the customer a venue is listed for pickup or at the table. */
    private static final double NEARBY_KM = 25;

    /** A refused call: the code goes to the app as {"code", "error"} (404 not found, 451 invalid state, 498 invalid customer). */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final String mBaseUrl;
    private final JsonObject mData;
    private final Map<String, JsonObject> mVenues = new LinkedHashMap<>();
    private final Map<String, JsonObject> mCustomers = new LinkedHashMap<>();
    private final Map<String, JsonObject> mInstallations = new HashMap<>();
    /** Whose each installation is: the customer registered on it, or the one who last signed in on it. */
    private final Map<String, String> mInstallationCustomers = new HashMap<>();
    private final Map<String, JsonObject> mAddresses = new LinkedHashMap<>();
    private final Map<String, JsonObject> mSubscriptions = new HashMap<>();
    private final Map<String, JsonObject> mDrafts = new HashMap<>();
    private final Map<String, JsonObject> mOrders = new LinkedHashMap<>();
    private final Map<String, JsonObject> mWallets = new HashMap<>();
    private final Map<String, JsonObject> mCards = new LinkedHashMap<>();
    private final Map<String, JsonObject> mPayments = new LinkedHashMap<>();
    private final Map<String, JsonObject> mPaymentSessions = new HashMap<>();
    private final Map<String, String> mLastSms = new HashMap<>();
    /** Promo pushes opened: notificationId to the customer who opened it. */
    private final Map<String, String> mPromoPushesOpened = new HashMap<>();
    private final Random mRandom = new Random();
    private int mNextId = 1;
    private int mNextOrderNumber = 101;

    Backend(String baseUrl, JsonObject data) {
        mBaseUrl = baseUrl;
        mData = data;
        for (JsonElement venue : data.getAsJsonArray("venues")) {
            mVenues.put(str(venue.getAsJsonObject(), "objectId"), venue.getAsJsonObject());
        }
    }

    // THE FUNCTIONS

    /** Runs one cloud function; null means an answer without a "result" key. */
    JsonElement call(String name, Map<String, String> f) {
        switch (name) {
            case "registerCustomer": {
                JsonObject customer = newObject("customer");
                customer.addProperty("phoneNumberVerified", false);
                customer.addProperty("createdAt", now());
                customer.addProperty("updatedAt", now());
                mCustomers.put(str(customer, "objectId"), customer);
                mInstallationCustomers.put(req(f, "installationId"), str(customer, "objectId"));
                return out(customer);
            }
            case "customerLogin": {
                JsonObject customer = customer(f);
                String phone = checkPhone(f.get("phoneNumber"));
                // Signing in with the phone or social id of a known customer signs in as that customer.
                JsonObject known = findCustomer(f.get("facebookId"), f.get("googleId"), phone);
                if (known != null && known != customer) {
                    String from = str(customer, "objectId"), to = str(known, "objectId");
                    mInstallationCustomers.replaceAll((installation, id) -> id.equals(from) ? to : id);
                    customer = known;
                }
                for (String key : new String[]{"firstName", "lastName", "email", "phoneNumber", "facebookId", "googleId"}) {
                    if (f.get(key) != null) customer.addProperty(key, f.get(key));
                }
                customer.addProperty("phoneNumberVerified", false);
                customer.addProperty("updatedAt", now());
                if (customer.has("phoneNumber")) sendSmsCode(customer);
                return out(customer);
            }
            case "resendAuthenticationSms": {
                JsonObject customer = customer(f);
                if (!customer.has("phoneNumber")) throw new Failure(404, "The customer has no phone number");
                sendSmsCode(customer);
                return new JsonObject();
            }
            case "validateCustomerAccount": {
                JsonObject customer = customer(f);
                if (!customer.has("_code") || !str(customer, "_code").equals(f.get("verificationCode"))) {
                    throw new Failure(404, "Wrong verification code");
                }
                customer.remove("_code");
                customer.addProperty("phoneNumberVerified", true);
                customer.addProperty("updatedAt", now());
                return out(customer);
            }
            case "getAccountInfo": {
                JsonObject customer = findCustomer(f.get("facebookId"), f.get("googleId"), f.get("phoneNumber"));
                return customer != null ? out(customer) : null;
            }
            case "updateProfileInfo": {
                JsonObject customer = customer(f);
                String phone = checkPhone(req(f, "phoneNumber"));
                JsonObject owner = findCustomer(null, null, phone);
                if (owner != null && owner != customer) throw new Failure(451, "The phone number belongs to another account");
                for (String key : new String[]{"firstName", "lastName", "email", "phoneNumber"}) {
                    customer.addProperty(key, req(f, key));
                }
                customer.addProperty("updatedAt", now());
                return out(customer);
            }
            case "getCustomerSavedAddresses": {
                String customerId = str(customer(f), "objectId");
                return list(mAddresses.values(), a -> str(a, "_customer").equals(customerId), false);
            }
            case "saveCustomerAddress": {
                String customerId = str(customer(f), "objectId");
                JsonObject address = f.get("objectId") != null ? address(f.get("objectId"), customerId) : newObject("address");
                address.addProperty("_customer", customerId);
                address.addProperty("addressLineOne", req(f, "addressLineOne"));
                if (f.get("addressLineTwo") != null) address.addProperty("addressLineTwo", f.get("addressLineTwo"));
                else address.remove("addressLineTwo");
                JsonObject coordinates = new JsonObject();
                coordinates.addProperty("latitude", num(f, "latitude"));
                coordinates.addProperty("longitude", num(f, "longitude"));
                address.add("coordinates", coordinates);
                mAddresses.put(str(address, "objectId"), address);
                return out(address);
            }
            case "deleteCustomerAddress": {
                mAddresses.remove(str(address(req(f, "objectId"), str(customer(f), "objectId")), "objectId"));
                return new JsonObject();
            }
            case "getDeliveryAvailableAddresses": {
                JsonObject subscription = subscription(f);
                JsonObject venue = mVenues.get(str(subscription, "_venue"));
                JsonArray addresses = new JsonArray();
                for (JsonObject address : mAddresses.values()) {
                    if (!str(address, "_customer").equals(str(subscription, "_customer"))) continue;
                    JsonObject answer = out(address);
                    answer.addProperty("isInDeliveryArea", delivers(venue, address.getAsJsonObject("coordinates")));
                    addresses.add(answer);
                }
                return addresses;
            }
            case "getCustomerHomeFeed": {
                customer(f);
                int orderType = (int) num(f, "orderType");
                double latitude = num(f, "latitude"), longitude = num(f, "longitude");
                JsonArray venues = new JsonArray();
                for (JsonObject venue : mVenues.values()) {
                    double km = km(latitude, longitude, venue);
                    if (!offers(venue, orderType) || (orderType == DELIVERY ? km > venue.get("_deliveryRadiusKm").getAsDouble() : km > NEARBY_KM)) {
                        continue;
                    }
                    JsonObject answer = out(venue);
                    answer.addProperty("distanceToCustomerKm", Math.round(km * 100) / 100.0);
                    // On foot, at 5 km/h.
                    answer.addProperty("distanceToCustomerMinutes", Math.round(km * 12));
                    venues.add(answer);
                }
                JsonObject feed = new JsonObject();
                JsonArray banners = new JsonArray();
                for (JsonElement banner : mData.getAsJsonArray("promoBanners")) {
                    JsonObject answer = out(banner.getAsJsonObject());
                    answer.addProperty("photoUrl", mBaseUrl + "files/" + str(answer, "objectId") + ".png");
                    banners.add(answer);
                }
                feed.add("promoBanners", banners);
                feed.add("venues", venues);
                return feed;
            }
            case "subscribeVenue": {
                JsonObject customer = mCustomers.get(mInstallationCustomers.get(req(f, "installationId")));
                if (customer == null) throw new Failure(498, "No customer on this installation");
                int orderType = (int) num(f, "orderType");
                JsonObject venue = null;
                String table = null;
                if (orderType == AT_THE_TABLE) {
                    String qrData = req(f, "qrData");
                    for (JsonObject candidate : mVenues.values()) {
                        if (candidate.getAsJsonObject("_tables").has(qrData)) {
                            venue = candidate;
                            table = str(candidate.getAsJsonObject("_tables"), qrData);
                        }
                    }
                } else {
                    venue = mVenues.get(req(f, "venueId"));
                }
                if (venue == null) throw new Failure(404, orderType == AT_THE_TABLE ? "Unknown table code" : "Unknown venue");
                if (!offers(venue, orderType)) throw new Failure(451, "The venue doesn't take this kind of order");
                JsonObject point = new JsonObject();
                point.addProperty("latitude", num(f, "latitude"));
                point.addProperty("longitude", num(f, "longitude"));
                if (orderType == DELIVERY && !delivers(venue, point)) throw new Failure(451, "The venue doesn't deliver there");
                JsonObject subscription = newObject("subscription");
                subscription.addProperty("orderType", orderType);
                subscription.addProperty("latitude", num(f, "latitude"));
                subscription.addProperty("longitude", num(f, "longitude"));
                if (table != null) subscription.addProperty("tableNumber", table);
                subscription.addProperty("createdAt", now());
                subscription.addProperty("updatedAt", now());
                subscription.addProperty("_customer", str(customer, "objectId"));
                subscription.addProperty("_venue", str(venue, "objectId"));
                subscription.addProperty("_open", true);
                mSubscriptions.put(str(subscription, "objectId"), subscription);
                return subscriptionJson(subscription);
            }
            case "closeSubscription": {
                JsonObject subscription = mSubscriptions.get(req(f, "subscriptionId"));
                if (subscription == null) throw new Failure(404, "Unknown subscription");
                subscription.addProperty("_open", false);
                subscription.addProperty("updatedAt", now());
                // Leaving the table ends its orders: the meals go to the history, the requests away.
                for (JsonObject order : mOrders.values()) {
                    if (str(order, "_subscription").equals(str(subscription, "objectId")) && order.has("_table")) {
                        finish(order, order.get("orderType").getAsInt() == AT_THE_TABLE);
                    }
                }
                return new JsonObject();
            }
            case "getCustomerMenu":
                return mData.getAsJsonObject("menus").get(str(subscription(f), "_venue")).deepCopy();
            case "validateVoucherCode": {
                customer(f);
                if (!mVenues.containsKey(req(f, "venueId"))) throw new Failure(404, "Unknown venue");
                JsonObject voucher = byKey(mData.getAsJsonArray("vouchers"), "_code", req(f, "voucherCode").trim().toUpperCase());
                if (voucher == null) throw new Failure(404, "Unknown voucher code");
                return out(voucher);
            }
            case "getCartOrderPreview":
                return out(priceCart(subscription(f), f));
            case "initCheckout": {
                JsonObject subscription = subscription(f);
                JsonObject draft = priceCart(subscription, f);
                JsonObject venue = mVenues.get(str(subscription, "_venue"));
                if (draft.get("orderType").getAsInt() == DELIVERY
                        && draft.get("_itemsPrice").getAsDouble() < (venue.has("deliveryOrderMinimumAmount") ? venue.get("deliveryOrderMinimumAmount").getAsDouble() : 0)) {
                    throw new Failure(451, "The order is below the venue's delivery minimum");
                }
                checkOpen(venue);
                draft.addProperty("_customer", str(subscription, "_customer"));
                mDrafts.put(str(draft, "objectId"), draft);
                return out(draft);
            }
            case "getEmersonBuildings": {
                JsonArray buildings = new JsonArray();
                for (JsonElement element : mData.getAsJsonArray("buildings")) {
                    JsonObject building = out(element.getAsJsonObject());
                    int minutes = element.getAsJsonObject().get("_deliveryMinutes").getAsInt();
                    LocalDateTime next = LocalDate.now().atStartOfDay().plusMinutes(minutes);
                    if (next.isBefore(LocalDateTime.now())) next = next.plusDays(1);
                    building.addProperty("deliveryTimeReadable", String.format("%02d:%02d", minutes / 60, minutes % 60));
                    building.addProperty("deliveryTimestamp", next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    buildings.add(building);
                }
                return buildings;
            }
            case "placeOrder":
                return placeOrder(subscription(f), f);
            case "getCustomerActiveOrders": {
                String customerId = str(customer(f), "objectId");
                // At a table, the orders of everyone sitting at it.
                List<String> tables = new ArrayList<>();
                for (JsonObject subscription : mSubscriptions.values()) {
                    if (str(subscription, "_customer").equals(customerId) && subscription.get("_open").getAsBoolean() && subscription.has("tableNumber")) {
                        tables.add(str(subscription, "_venue") + "#" + str(subscription, "tableNumber"));
                    }
                }
                return list(mOrders.values(), o -> !o.has("_done") && (str(o, "_customer").equals(customerId)
                        || (o.has("_table") && tables.contains(str(o, "_table")))), true);
            }
            case "cancelOrder": {
                JsonObject order = customerOrder(f);
                if (order.get("state").getAsInt() != SUBMITTED) throw new Failure(451, "The venue has already confirmed the order");
                finish(order, false);
                return new JsonObject();
            }
            case "closeOrder": {
                JsonObject order = customerOrder(f);
                if (order.get("state").getAsInt() == SUBMITTED) throw new Failure(451, "The venue hasn't confirmed the order yet");
                finish(order, true);
                return new JsonObject();
            }
            case "atTheTableCallWaiter":
                return tableRequest(subscription(f), CALL_WAITER, null);
            case "atTheTableAskCheckout":
                return tableRequest(subscription(f), ASK_CHECKOUT, (int) num(f, "paymentType"));
            case "getCustomerHistoryOrders": {
                String customerId = str(customer(f), "objectId");
                return list(mOrders.values(), o -> o.has("_closed") && str(o, "_customer").equals(customerId), true);
            }
            case "logEventPromoPushOpened":
                mPromoPushesOpened.put(req(f, "notificationId"), str(customer(f), "objectId"));
                System.out.println("[stand-in server] promo push " + req(f, "notificationId") + " opened by " + str(customer(f), "objectId"));
                return new JsonObject();
            case "getWalletAccount":
                return out(wallet(customer(f)));
            case "getWalletCards": {
                JsonObject wallet = mWallets.get(req(f, "walletAccountId"));
                if (wallet == null) throw new Failure(404, "Unknown wallet");
                String terminal = req(f, "terminalToken");
                if (mVenues.values().stream().noneMatch(v -> v.has("paymentTerminal") && str(v.getAsJsonObject("paymentTerminal"), "merchantId").equals(terminal))) {
                    throw new Failure(404, "Unknown payment terminal");
                }
                return list(mCards.values(), c -> str(c, "_wallet").equals(str(wallet, "objectId")), false);
            }
            case "generateAddWalletCardUrl":
                return paymentUrl(customer(f), null, null);
            case "generateWalletTransactionUrl": {
                JsonObject customer = customer(f);
                JsonObject draft = mDrafts.get(req(f, "draftOrderId"));
                if (draft == null || !str(draft, "_customer").equals(str(customer, "objectId"))) throw new Failure(404, "Unknown draft order");
                if (draft.has("_paid")) throw new Failure(451, "The order is already paid");
                JsonObject card = null;
                for (JsonObject candidate : mCards.values()) {
                    if (str(candidate, "cardId").equals(f.get("cardId")) && str(candidate, "_wallet").equals(str(wallet(customer), "objectId"))) card = candidate;
                }
                if (card == null) throw new Failure(404, "Unknown card");
                return paymentUrl(customer, draft, card);
            }
            case "getCustomerOnlinePayments": {
                String customerId = str(customer(f), "objectId");
                return list(mPayments.values(), p -> str(p, "_customer").equals(customerId), false);
            }
            default:
                throw new Failure(141, "Unknown function " + name);
        }
    }

    // ORDERS

    /**
     * Prices the form's cart from the venue's menu: each line the product's price plus its chosen
     * options, times the count; then the voucher, the packaging fee (pickup, delivery) and the
     * delivery fee.
     */
    private JsonObject priceCart(JsonObject subscription, Map<String, String> f) {
        JsonObject venue = mVenues.get(str(subscription, "_venue"));
        JsonArray cart = JsonParser.parseString(req(f, "cart")).getAsJsonArray();
        if (cart.size() == 0) throw new Failure(451, "The cart is empty");
        JsonArray items = new JsonArray();
        double itemsPrice = 0;
        for (JsonElement element : cart) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(str(venue, "objectId"), str(line, "productId"));
            int count = line.has("count") ? line.get("count").getAsInt() : 1;
            if (count < 1) throw new Failure(451, "A cart line needs at least one item");
            JsonArray selected = line.has("selectedOptions") ? line.getAsJsonArray("selectedOptions") : new JsonArray();
            double unitPrice = product.get("price").getAsDouble();
            int known = 0;
            JsonArray steps = product.has("configSteps") ? product.getAsJsonArray("configSteps") : new JsonArray();
            for (JsonElement stepElement : steps) {
                JsonObject step = stepElement.getAsJsonObject();
                JsonArray options = step.getAsJsonArray("options");
                int chosen = 0;
                for (JsonElement option : options) {
                    if (selected.contains(option.getAsJsonObject().get("objectId"))) {
                        chosen++;
                        if (option.getAsJsonObject().has("price")) unitPrice += option.getAsJsonObject().get("price").getAsDouble();
                    }
                }
                int min = step.has("minOptions") ? step.get("minOptions").getAsInt() : 0;
                int max = step.has("maxOptions") ? step.get("maxOptions").getAsInt() : options.size();
                if (chosen < min || chosen > max) {
                    throw new Failure(451, "Choose " + min + " to " + max + " options of " + str(step, "name"));
                }
                known += chosen;
            }
            if (known != selected.size()) throw new Failure(404, "Unknown option of " + str(product, "name"));
            itemsPrice += unitPrice * count;
            JsonObject item = new JsonObject();
            item.add("product", product.deepCopy());
            item.addProperty("count", count);
            if (line.has("notes")) item.add("notes", line.get("notes"));
            item.add("selectedOptions", selected);
            items.add(item);
        }
        JsonObject voucher = null;
        if (f.get("voucherId") != null) {
            voucher = byKey(mData.getAsJsonArray("vouchers"), "objectId", f.get("voucherId"));
            if (voucher == null) throw new Failure(404, "Unknown voucher");
        }
        double discount = voucher == null ? 0 : voucher.has("discountPercentage")
                ? itemsPrice * voucher.get("discountPercentage").getAsDouble() / 100
                : Math.min(itemsPrice, voucher.get("discountValue").getAsDouble());
        int orderType = subscription.get("orderType").getAsInt();
        double packagingFee = orderType == PICKUP || orderType == DELIVERY ? venue.get("_packagingFee").getAsDouble() : 0;
        double deliveryFee = orderType == DELIVERY ? venue.get("_deliveryFee").getAsDouble() : 0;

        JsonObject order = newObject("draft");
        order.addProperty("orderType", orderType);
        order.addProperty("price", money(itemsPrice - discount + packagingFee + deliveryFee));
        order.addProperty("fullPrice", money(itemsPrice + packagingFee + deliveryFee));
        order.addProperty("packagingFee", packagingFee);
        order.addProperty("deliveryFee", deliveryFee);
        order.add("items", items);
        order.add("venue", out(venue));
        if (voucher != null) order.add("voucher", out(voucher));
        order.addProperty("_itemsPrice", itemsPrice);
        order.addProperty("_subscription", str(subscription, "objectId"));
        return order;
    }

    private JsonElement placeOrder(JsonObject subscription, Map<String, String> f) {
        JsonObject draft = mDrafts.get(req(f, "draftOrderId"));
        if (draft == null || !str(draft, "_subscription").equals(str(subscription, "objectId"))) throw new Failure(404, "Unknown draft order");
        if (draft.has("_placed")) throw new Failure(451, "The order is already placed");
        JsonObject venue = mVenues.get(str(subscription, "_venue"));
        int paymentType = (int) num(f, "paymentType");
        int orderType = subscription.get("orderType").getAsInt();
        // At a table the meal is paid when the bill is asked for: its orders go with NONE.
        if (!contains(venue.getAsJsonArray("paymentOptions"), paymentType) && !(orderType == AT_THE_TABLE && paymentType == NONE)) {
            throw new Failure(451, "The venue doesn't take this payment option");
        }
        if (paymentType == ONLINE_PAYMENT && !draft.has("_paid")) throw new Failure(451, "The order isn't paid");
        JsonObject order = newObject("order");
        if (orderType == DELIVERY) {
            JsonObject address = address(req(f, "addressId"), str(subscription, "_customer"));
            if (!delivers(venue, address.getAsJsonObject("coordinates"))) throw new Failure(451, "The venue doesn't deliver there");
            order.addProperty("_address", str(address, "objectId"));
        }
        if (f.get("metadata") != null) {
            JsonObject metadata = JsonParser.parseString(f.get("metadata")).getAsJsonObject();
            if (metadata.has("buildingId") && byKey(mData.getAsJsonArray("buildings"), "objectId", str(metadata, "buildingId")) == null) {
                throw new Failure(404, "Unknown building");
            }
            order.add("_metadata", metadata);
        }
        checkOpen(venue);
        draft.addProperty("_placed", true);
        for (String key : new String[]{"price", "items", "venue"}) order.add(key, draft.get(key).deepCopy());
        return newOrder(order, subscription, orderType);
    }

    /** A call for the waiter or for the bill: one pending request of each kind per customer at the table. */
    private JsonElement tableRequest(JsonObject subscription, int orderType, Integer paymentType) {
        if (subscription.get("orderType").getAsInt() != AT_THE_TABLE) throw new Failure(451, "Not at a table");
        if (paymentType != null && !contains(mVenues.get(str(subscription, "_venue")).getAsJsonArray("paymentOptions"), paymentType)) {
            throw new Failure(451, "The venue doesn't take this payment option");
        }
        for (JsonObject order : mOrders.values()) {
            if (!order.has("_done") && str(order, "_subscription").equals(str(subscription, "objectId"))
                    && order.get("orderType").getAsInt() == orderType && order.get("state").getAsInt() == SUBMITTED) {
                if (paymentType != null) order.addProperty("_paymentType", paymentType);
                return orderJson(order);
            }
        }
        JsonObject order = newObject("order");
        order.addProperty("price", 0);
        order.add("items", new JsonArray());
        order.add("venue", out(mVenues.get(str(subscription, "_venue"))));
        if (paymentType != null) order.addProperty("_paymentType", paymentType);
        return newOrder(order, subscription, orderType);
    }

    private JsonElement newOrder(JsonObject order, JsonObject subscription, int orderType) {
        order.addProperty("orderType", orderType);
        order.addProperty("orderNumber", String.valueOf(mNextOrderNumber++));
        order.addProperty("state", SUBMITTED);
        order.addProperty("createdAt", now());
        order.addProperty("_customer", str(subscription, "_customer"));
        order.addProperty("_subscription", str(subscription, "objectId"));
        if (subscription.has("tableNumber")) order.addProperty("_table", str(subscription, "_venue") + "#" + str(subscription, "tableNumber"));
        mOrders.put(str(order, "objectId"), order);
        System.out.println("[stand-in server] new order " + str(order, "objectId") + " (type " + orderType + ") at " + str(subscription, "_venue"));
        return orderJson(order);
    }

    /** The restaurant's side: sets an order's state; a confirmed order is expected ready (or delivered) in 20 (45) minutes. */
    JsonElement moveOrder(String orderId, int state) {
        JsonObject order = mOrders.get(orderId);
        if (order == null) throw new Failure(404, "Unknown order");
        if (order.has("_done")) throw new Failure(451, "The order is finished");
        if (state < SUBMITTED || state > DELIVERED) throw new Failure(141, "No such state");
        order.addProperty("state", state);
        if (state > SUBMITTED && !order.has("deliveryTime") && order.get("orderType").getAsInt() <= AT_THE_TABLE) {
            order.addProperty("deliveryTime", now() + (order.get("orderType").getAsInt() == DELIVERY ? 45 : 20) * 60_000L);
        }
        return orderJson(order);
    }

    /** The newest order's id, or null. */
    /** The restaurant's opening hours change. */
    void setVenueSchedule(String venueId, JsonObject schedule) {
        mVenues.get(venueId).add("schedule", schedule);
    }

    String latestOrderId() {
        String latest = null;
        for (String id : mOrders.keySet()) latest = id;
        return latest;
    }

    private void finish(JsonObject order, boolean toHistory) {
        order.addProperty("_done", true);
        if (toHistory) order.addProperty("_closed", true);
    }

    private JsonObject orderJson(JsonObject order) {
        JsonObject answer = out(order);
        answer.add("customer", out(mCustomers.get(str(order, "_customer"))));
        return answer;
    }

    private JsonObject customerOrder(Map<String, String> f) {
        JsonObject customer = customer(f);
        JsonObject order = mOrders.get(req(f, "orderId"));
        if (order == null || !str(order, "_customer").equals(str(customer, "objectId"))) throw new Failure(404, "Unknown order");
        if (order.has("_done")) throw new Failure(451, "The order is finished");
        return order;
    }

    // WALLET AND PAYMENT PAGES

    private JsonObject wallet(JsonObject customer) {
        String customerId = str(customer, "objectId");
        for (JsonObject wallet : mWallets.values()) {
            if (str(wallet, "_customer").equals(customerId)) return wallet;
        }
        JsonObject wallet = newObject("wallet");
        wallet.addProperty("balance", 0);
        wallet.addProperty("currency", "RON");
        wallet.addProperty("_customer", customerId);
        mWallets.put(str(wallet, "objectId"), wallet);
        return wallet;
    }

    /** A provider's page session: adding a card (draft null) or paying a draft with a card. */
    private JsonElement paymentUrl(JsonObject customer, JsonObject draft, JsonObject card) {
        JsonObject session = newObject("session");
        session.addProperty("_customer", str(customer, "objectId"));
        if (draft != null) {
            session.addProperty("_draft", str(draft, "objectId"));
            session.addProperty("_card", str(card, "objectId"));
        }
        mPaymentSessions.put(str(session, "objectId"), session);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", mBaseUrl + "payment/page?session=" + str(session, "objectId"));
        return answer;
    }

    /** The provider's page: what is to be done, with a "pay" and a "cancel" link. */
    String paymentPage(String sessionId) {
        JsonObject session = paymentSession(sessionId);
        String what = session.has("_draft")
                ? "Pay " + mDrafts.get(str(session, "_draft")).get("price").getAsString() + " RON with the card "
                + str(mCards.get(str(session, "_card")), "maskedNumber")
                : "Add a card to your wallet";
        String query = "?session=" + sessionId + (session.has("_draft") ? "&draftOrderId=" + str(session, "_draft") : "");
        return "<p>" + what + "</p><p><a id=\"pay\" href=\"" + mBaseUrl + "payment/pay" + query + "\">"
                + (session.has("_draft") ? "Pay" : "Add card") + "</a></p><p><a id=\"cancel\" href=\""
                + mBaseUrl + "payment/cancel" + query + "\">Cancel</a></p>";
    }

    /** The "pay" link: keeps the card or records the payment, and gives the return address to send the customer to. */
    String pay(String sessionId) {
        JsonObject session = paymentSession(sessionId);
        mPaymentSessions.remove(sessionId);
        JsonObject customer = mCustomers.get(str(session, "_customer"));
        if (!session.has("_draft")) {
            JsonObject card = newObject("card");
            card.addProperty("cardId", "tok_" + str(card, "objectId"));
            card.addProperty("maskedNumber", String.format("**** **** **** %04d", mRandom.nextInt(10000)));
            card.addProperty("brand", "VISA");
            card.addProperty("expiryMonth", "12");
            card.addProperty("expiryYear", String.valueOf(LocalDate.now().getYear() + 3));
            if (customer.has("firstName") && customer.has("lastName")) card.addProperty("holderName", str(customer, "firstName") + " " + str(customer, "lastName"));
            card.addProperty("_wallet", str(wallet(customer), "objectId"));
            mCards.put(str(card, "objectId"), card);
            return mBaseUrl + "payment/return?session=" + sessionId + "&cardId=" + str(card, "cardId");
        }
        JsonObject draft = mDrafts.get(str(session, "_draft"));
        if (draft.has("_paid")) throw new Failure(451, "The order is already paid");
        JsonObject payment = newObject("payment");
        payment.addProperty("description", "Order at " + str(draft.getAsJsonObject("venue"), "name"));
        payment.add("amount", draft.get("price"));
        payment.addProperty("currency", "RON");
        payment.addProperty("createdAt", now());
        payment.addProperty("_customer", str(customer, "objectId"));
        mPayments.put(str(payment, "objectId"), payment);
        draft.addProperty("_paid", str(payment, "objectId"));
        return mBaseUrl + "payment/return?session=" + sessionId + "&draftOrderId=" + str(draft, "objectId")
                + "&transactionId=" + str(payment, "objectId");
    }

    private JsonObject paymentSession(String sessionId) {
        JsonObject session = sessionId == null ? null : mPaymentSessions.get(sessionId);
        if (session == null) throw new Failure(404, "This payment page has expired");
        return session;
    }

    // INSTALLATIONS AND SMS

    /** The Parse installation save: a new one (objectId null) or an update; one record per installationId. */
    JsonObject saveInstallation(String objectId, JsonObject body) {
        JsonObject installation = objectId != null ? mInstallations.get(objectId) : null;
        if (objectId != null && installation == null) throw new Failure(101, "Object not found.");
        if (installation == null) {
            for (JsonObject known : mInstallations.values()) {
                if (body.has("installationId") && str(body, "installationId").equals(str(known, "installationId"))) installation = known;
            }
        }
        // A new record is made here without checking the body. Parse Server refuses to create an
        // installation that has no deviceType, or that has neither an installationId nor a
        // deviceToken, with error 135. It also stamps createdAt and updatedAt on every save, and
        // this stub never sets either.
        if (installation == null) {
            installation = newObject("installation");
            mInstallations.put(str(installation, "objectId"), installation);
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) installation.add(entry.getKey(), entry.getValue());
        return installation;
    }

    String promoPushOpenedBy(String notificationId) {
        return mPromoPushesOpened.get(notificationId);
    }

    /** The device token of the installation with this installationId, or null. */
    String deviceToken(String installationId) {
        for (JsonObject installation : mInstallations.values()) {
            if (installationId.equals(str(installation, "installationId"))) return str(installation, "deviceToken");
        }
        return null;
    }

    String lastSmsCode(String phoneNumber) {
        return mLastSms.get(phoneNumber);
    }

    /** The stand-in SMS gateway: a new code, kept and written to the log. */
    private void sendSmsCode(JsonObject customer) {
        String code = String.format("%04d", mRandom.nextInt(10000));
        customer.addProperty("_code", code);
        mLastSms.put(str(customer, "phoneNumber"), code);
        System.out.println("[stand-in server] SMS to " + str(customer, "phoneNumber") + ": your FastOrder code is " + code);
    }

    // LOOK-UPS

    private JsonObject customer(Map<String, String> f) {
        JsonObject customer = mCustomers.get(req(f, "customerId"));
        if (customer == null) throw new Failure(498, "Invalid customer");
        return customer;
    }

    private JsonObject findCustomer(String facebookId, String googleId, String phoneNumber) {
        for (JsonObject customer : mCustomers.values()) {
            if ((facebookId != null && facebookId.equals(str(customer, "facebookId")))
                    || (googleId != null && googleId.equals(str(customer, "googleId")))
                    || (phoneNumber != null && phoneNumber.equals(str(customer, "phoneNumber")))) {
                return customer;
            }
        }
        return null;
    }

    private static String checkPhone(String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.matches("\\+\\d{8,15}")) throw new Failure(404, "Invalid phone number");
        return phoneNumber;
    }

    private JsonObject subscription(Map<String, String> f) {
        JsonObject subscription = mSubscriptions.get(req(f, "subscriptionId"));
        if (subscription == null) throw new Failure(404, "Unknown subscription");
        if (!subscription.get("_open").getAsBoolean()) throw new Failure(451, "The subscription is closed");
        return subscription;
    }

    private JsonObject subscriptionJson(JsonObject subscription) {
        JsonObject answer = out(subscription);
        answer.add("venue", out(mVenues.get(str(subscription, "_venue"))));
        return answer;
    }

    private JsonObject address(String addressId, String customerId) {
        JsonObject address = mAddresses.get(addressId);
        if (address == null || !str(address, "_customer").equals(customerId)) throw new Failure(404, "Unknown address");
        return address;
    }

    private JsonObject product(String venueId, String productId) {
        for (JsonElement category : mData.getAsJsonObject("menus").getAsJsonArray(venueId)) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                if (str(product.getAsJsonObject(), "objectId").equals(productId)) return product.getAsJsonObject();
            }
        }
        throw new Failure(404, "Unknown product " + productId);
    }

    private static boolean offers(JsonObject venue, int orderType) {
        return contains(venue.getAsJsonArray("_orderTypes"), orderType);
    }

    private static boolean delivers(JsonObject venue, JsonObject point) {
        return offers(venue, DELIVERY) && km(point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble(), venue)
                <= venue.get("_deliveryRadiusKm").getAsDouble();
    }

    /** Refuses an order while the venue is closed by its schedule (venue time: this machine's zone). */
    private static void checkOpen(JsonObject venue) {
        LocalDateTime now = LocalDateTime.now();
        String day = now.getDayOfWeek().name().toLowerCase();
        int minute = now.getHour() * 60 + now.getMinute();
        JsonObject schedule = venue.has("schedule") ? venue.getAsJsonObject("schedule") : new JsonObject();
        if (schedule.has(day)) {
            for (JsonElement interval : schedule.getAsJsonArray(day)) {
                if (interval.getAsJsonObject().get("open").getAsInt() <= minute && minute < interval.getAsJsonObject().get("close").getAsInt()) return;
            }
        }
        throw new Failure(451, "The venue is closed");
    }

    // HELPERS

    /** Distance in km from a point to a venue, along the earth's surface. */
    private static double km(double latitude, double longitude, JsonObject venue) {
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(venue.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(venue.get("longitude").getAsDouble() - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private JsonObject newObject(String prefix) {
        JsonObject object = new JsonObject();
        object.addProperty("objectId", prefix + (mNextId++));
        return object;
    }

    /** What the app gets: a copy without the server's own keys. */
    /** The image of a promo banner, by the file name its photoUrl ends with (the data's PNG, in Base64), or null. */
    byte[] bannerPhoto(String fileName) {
        for (JsonElement banner : mData.getAsJsonArray("promoBanners")) {
            if (fileName.equals(str(banner.getAsJsonObject(), "objectId") + ".png")) {
                return Base64.getDecoder().decode(str(banner.getAsJsonObject(), "_photo"));
            }
        }
        return null;
    }

    private static JsonObject out(JsonObject object) {
        JsonObject copy = object.deepCopy();
        copy.keySet().removeIf(key -> key.startsWith("_"));
        return copy;
    }

    private JsonArray list(Iterable<JsonObject> objects, Predicate<JsonObject> filter, boolean orders) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : objects) {
            if (filter.test(object)) found.add(object);
        }
        JsonArray answer = new JsonArray();
        for (int i = 0; i < found.size(); i++) {
            // Orders are listed newest first.
            JsonObject object = found.get(orders ? found.size() - 1 - i : i);
            answer.add(orders ? orderJson(object) : out(object));
        }
        return answer;
    }

    private static JsonObject byKey(JsonArray objects, String key, String value) {
        for (JsonElement object : objects) {
            if (value.equals(str(object.getAsJsonObject(), key))) return object.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray numbers, int number) {
        for (JsonElement element : numbers) {
            if (element.getAsInt() == number) return true;
        }
        return false;
    }

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : null;
    }

    private static String req(Map<String, String> f, String key) {
        String value = f.get(key);
        if (value == null || value.isEmpty()) throw new Failure(141, "Missing " + key);
        return value;
    }

    private static double num(Map<String, String> f, String key) {
        try {
            return Double.parseDouble(req(f, key));
        } catch (NumberFormatException e) {
            throw new Failure(141, "Not a number: " + key);
        }
    }
}
