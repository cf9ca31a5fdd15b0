/*
 * Stand-in for the FastOrder server (a Parse-style backend that can't be had here), listening on
 * 127.0.0.1: the cloud functions, the Parse installation save, the promo banners' images, the payment
 * provider's pages and the restaurant's admin paths of stubs/server/API.md, over the JDK's HTTP server.
 * Backend does the work.
 * Run alone with main(); tests start it once per JVM with startOnce() and reset it between tests.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {

    /** The port when neither the system property fastorder.server.port nor FASTORDER_SERVER_PORT sets one. */
    public static final int DEFAULT_PORT = 18337;
    public static final String PATH = "/parse/";
    /** The application id the app sends (its server_api_key). */
    public static final String APPLICATION_ID = "fastorder-standin";

    private static StandInServer sRunning;
    private static FileChannel sLock;

    private final String mBaseUrl;
    private Backend mBackend;

    private StandInServer(int port) throws IOException {
        mBaseUrl = "http://127.0.0.1:" + port + PATH;
        reset(this);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::handle);
        http.start();
        System.out.println("[stand-in server] listening at " + mBaseUrl);
    }

    public static void main(String[] args) throws IOException {
        startOnce();
    }

    /**
     * Starts the server unless this JVM already runs it. Several test runs on one machine use the
     * same port, so it first waits for the lock file /tmp/fastorder-standin.lock, held until the JVM ends.
     */
    public static synchronized void startOnce() throws IOException {
        if (sRunning != null) return;
        String setting = System.getProperty("fastorder.server.port", System.getenv("FASTORDER_SERVER_PORT"));
        int port = setting != null ? Integer.parseInt(setting) : DEFAULT_PORT;
        if (sLock == null) {
            sLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "fastorder-standin.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            sLock.lock();
        }
        // A run that ends lets go of the lock and of the port as its process goes, in either order:
        // the port may stay taken for a moment after the lock comes free.
        for (int attempt = 1; sRunning == null; attempt++) {
            try {
                sRunning = new StandInServer(port);
            } catch (BindException e) {
                if (attempt == 50) throw e;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
    }

    /** Forgets every customer, order and payment: back to the data file's state. */
    public static synchronized void reset() {
        reset(sRunning);
    }

    /** The restaurant moves an order on: state 0 submitted, 1 confirmed, 2 prepared (ready), 3 delivered. */
    public static synchronized void moveOrder(String orderId, int state) {
        sRunning.mBackend.moveOrder(orderId, state);
    }

    /** The restaurant gives a venue new opening hours: a Schedule's JSON text, "{}" for closed all week. */
    public static synchronized void setVenueSchedule(String venueId, String schedule) {
        sRunning.mBackend.setVenueSchedule(venueId, JsonParser.parseString(schedule).getAsJsonObject());
    }

    /** The id of the newest order (of any kind), or null. */
    public static synchronized String latestOrderId() {
        return sRunning.mBackend.latestOrderId();
    }

    /** The last code the stand-in SMS gateway sent to a phone number (e.g. "+40722000111"), or null. */
    public static synchronized String lastSmsCode(String phoneNumber) {
        return sRunning.mBackend.lastSmsCode(phoneNumber);
    }

    /** The customer who opened the promo push with this notificationId (its logEventPromoPushOpened), or null. */
    public static synchronized String promoPushOpenedBy(String notificationId) {
        return sRunning.mBackend.promoPushOpenedBy(notificationId);
    }

    /** The device token the installation with this installationId saved, or null. */
    public static synchronized String deviceToken(String installationId) {
        return sRunning.mBackend.deviceToken(installationId);
    }

    private static void reset(StandInServer server) {
        try (InputStreamReader data = new InputStreamReader(StandInServer.class.getResourceAsStream("standin-data.json"), StandardCharsets.UTF_8)) {
            server.mBackend = new Backend(server.mBaseUrl, JsonParser.parseReader(data).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = fields(exchange.getRequestURI().getQuery(), false);
        byte[] photo;
        try {
            synchronized (StandInServer.class) {
                if ((path.startsWith("functions/") || path.startsWith("classes/"))
                        && !APPLICATION_ID.equals(exchange.getRequestHeaders().getFirst("X-Parse-Application-Id"))) {
                    send(exchange, 403, "application/json", "{\"error\":\"unauthorized\"}");
                } else if (path.startsWith("functions/") && method.equals("POST")) {
                    JsonElement result = mBackend.call(path.substring("functions/".length()), fields(body, true));
                    JsonObject answer = new JsonObject();
                    if (result != null) answer.add("result", result);
                    send(exchange, 200, "application/json", answer.toString());
                } else if (path.equals("classes/_Installation") && method.equals("POST")) {
                    JsonObject saved = mBackend.saveInstallation(null, JsonParser.parseString(body).getAsJsonObject());
                    JsonObject answer = new JsonObject();
                    answer.add("objectId", saved.get("objectId"));
                    answer.addProperty("createdAt", java.time.Instant.now().toString());
                    send(exchange, 201, "application/json", answer.toString());
                } else if (path.startsWith("classes/_Installation/") && method.equals("PUT")) {
                    mBackend.saveInstallation(path.substring("classes/_Installation/".length()), JsonParser.parseString(body).getAsJsonObject());
                    send(exchange, 200, "application/json", "{\"updatedAt\":\"" + java.time.Instant.now() + "\"}");
                } else if (path.equals("payment/page")) {
                    send(exchange, 200, "text/html", page(mBackend.paymentPage(query.get("session"))));
                } else if (path.equals("payment/pay")) {
                    exchange.getResponseHeaders().set("Location", mBackend.pay(query.get("session")));
                    send(exchange, 302, "text/html", "");
                } else if (path.equals("payment/return") || path.equals("payment/cancel")) {
                    send(exchange, 200, "text/html", page(path.endsWith("return") ? "<p>Done.</p>" : "<p>Cancelled.</p>"));
                } else if (path.startsWith("admin/orders/") && path.endsWith("/status") && method.equals("POST")) {
                    mBackend.moveOrder(path.substring("admin/orders/".length(), path.length() - "/status".length()),
                            Integer.parseInt(fields(body, true).getOrDefault("state", "-1")));
                    send(exchange, 200, "application/json", "{}");
                } else if (path.equals("admin/sms")) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", mBackend.lastSmsCode(query.get("phone")));
                    send(exchange, 200, "application/json", answer.toString());
                } else if (path.startsWith("files/") && (photo = mBackend.bannerPhoto(path.substring("files/".length()))) != null) {
                    send(exchange, 200, "image/png", photo);
                } else if (path.equals("admin/reset") && method.equals("POST")) {
                    reset(this);
                    send(exchange, 200, "application/json", "{}");
                } else {
                    send(exchange, 404, "application/json", "{\"code\":404,\"error\":\"No such path\"}");
                }
            }
        } catch (Backend.Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.code);
            error.addProperty("error", failure.getMessage());
            if (path.startsWith("payment/")) send(exchange, 400, "text/html", page("<p>" + failure.getMessage() + "</p>"));
            else send(exchange, 400, "application/json", error.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 400, "application/json", "{\"code\":141,\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /** Form fields (a request body, decoded) or query parameters (already decoded by URI, so "+" stays "+"). */
    private static Map<String, String> fields(String text, boolean form) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) return fields;
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals), value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(form ? URLDecoder.decode(key, StandardCharsets.UTF_8) : key, form ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return fields;
    }

    private static String page(String content) {
        return "<!DOCTYPE html><html><head><title>FastOrder payments (stand-in)</title></head><body>" + content + "</body></html>";
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
