package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import crypto.Decryptor;

/**
 * Stands in for the app's backend (ads-api.example, push-api.example, vpn-api.example,
 * speedtest.example, www.policy-host.example) on loopback: it answers the engine's endpoints from
 * the data files in stubs/backend/data, encrypting what the engine decrypts with crypto.Decryptor's
 * scheme and key setting, serves the VPN servers' .ovpn files, the speed test's download, the
 * policy page and the ad images, and keeps every request it got.
 * start() points the backend host settings at it.
 */
public final class BackendServer {
    public static final String[] HOSTS = {"ads-api.example", "push-api.example", "vpn-api.example", "speedtest.example",
            "www.policy-host.example"};
    /** Where the data files place the ad images, which this server serves from data/ads. */
    public static final String IMAGES = "https://lanbetor.example/ads/";
    /** The size of the speed test's download. */
    public static final int SPEED_TEST_BYTES = 2 * 1024 * 1024;

    public final File data;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** The products that in-app reports named. */
    public final List<String> products = Collections.synchronizedList(new ArrayList<>());
    /** Registered devices by unique_id: their token and the gcm id and referrer they sent. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final HttpServer server;

    public static final class Request {
        public final String path;
        public final JsonObject body;

        Request(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    public BackendServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(new File("stubs/backend/data"));
        backend.server.start();
        for (String host : HOSTS) {
            System.setProperty(host, backend.base());
        }
        return backend;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.endsWith(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        requests.add(new Request(path, body));
        File page = new File(data, path.substring(1));
        if ((path.startsWith("/ads/") || path.startsWith("/vpn/")) && page.isFile()) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(path), Files.readAllBytes(page.toPath()));
            return;
        }
        String answer;
        try {
            answer = answer(path, body);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        send(exchange, answer == null ? 404 : 200, path.startsWith("/servers/") || path.startsWith("/speedtest/") ? "text/plain" : "application/json",
                answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, JsonObject body) throws IOException, GeneralSecurityException {
        if (path.startsWith("/speedtest/")) {
            return "0".repeat(SPEED_TEST_BYTES);
        }
        if (path.startsWith("/servers/")) {
            File file = new File(data, path.substring(1));
            return file.isFile() ? read(path.substring(1)) : null;
        }
        switch (path) {
            case "/engine/adservicevfour/adsresponse":
                return envelope(read("config.json"));
            case "/engine/adservicevfour/checkappstatus": {
                JsonObject status = new JsonObject();
                status.addProperty("status", "success");
                status.add("update_key", JsonParser.parseString(read("config.json")).getAsJsonObject().get("update_key"));
                return envelope(status.toString());
            }
            case "/engine/gcm/requestgcm":
                return envelope(register(body, "gcmid").toString());
            case "/engine/gcm/requestreff":
                return envelope(register(body, "referrer").toString());
            case "/engine/gcm/requestgcmv4": {
                JsonObject topics = JsonParser.parseString(read("topics.json")).getAsJsonObject();
                JsonObject scheduled = null;
                for (JsonElement topic : body.has("app_topics") ? body.getAsJsonArray("app_topics") : new JsonArray()) {
                    String name = topic.getAsJsonObject().get("topicName").getAsString();
                    if (scheduled == null && topics.has(name)) {
                        scheduled = new JsonObject();
                        scheduled.add("notification", topics.get(name));
                    }
                }
                return envelope(status(scheduled).toString());
            }
            case "/engine/gcm/requestnotification": {
                JsonObject notifications = JsonParser.parseString(read("notification.json")).getAsJsonObject();
                String id = body.has("placement") ? body.get("placement").getAsString() : "";
                return envelope(status(notifications.has(id) ? notifications.getAsJsonObject(id) : null).toString());
            }
            case "/engine/adservicevfour/inhousbanner": {
                JsonObject ads = JsonParser.parseString(read("inhouse.json")).getAsJsonObject();
                String placement = body.has("placement") ? body.get("placement").getAsString() : "";
                JsonObject answer = new JsonObject();
                answer.addProperty("status", ads.has(placement) ? "success" : "NA");
                answer.add("data", ads.get(placement));
                return envelope(answer.toString());
            }
            case "/engine/inappreporting/successInapp": {
                String product = text(body, "product_id");
                if (product != null) {
                    products.add(product);
                }
                JsonObject report = new JsonObject();
                report.addProperty("status", product == null ? "1" : "0");
                report.addProperty("product_id", product);
                return report.toString();
            }
            default:
                return null;
        }
    }

    /**
     * {"status": "0", "data": data} for an answer the backend has, {"status": "1"} for none.
     */
    private static JsonObject status(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", data == null ? "1" : "0");
        answer.add("data", data);
        return answer;
    }

    /**
     * Registers the device named by the request's unique_id with the given field (gcm id or
     * referrer): code "0" with the device's token, the same for the same device; a request without
     * either is refused with code "1".
     */
    private JsonObject register(JsonObject body, String field) {
        String device = text(body, "unique_id");
        String value = text(body, field);
        JsonObject answer = new JsonObject();
        if (device == null || value == null) {
            answer.addProperty("code", "1");
            answer.addProperty("message", "refused: no unique_id or " + field);
            return answer;
        }
        JsonObject registered = devices.computeIfAbsent(device, id -> new JsonObject());
        synchronized (registered) {
            if (!registered.has("token")) {
                registered.addProperty("token", UUID.randomUUID().toString());
            }
            registered.addProperty(field, value);
        }
        answer.addProperty("code", "0");
        answer.addProperty("message", "registered");
        answer.add("token", registered.get("token"));
        return answer;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    /**
     * A data file's text, its ad images' URLs pointing at this server.
     */
    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8)
                .replace(IMAGES, base() + "/ads/");
    }

    /**
     * {"data": the text encrypted as Decryptor expects it}.
     */
    public static String envelope(String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(Decryptor.TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, Decryptor.key(), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(sealed, 0, all, iv.length, sealed.length);
        return new Gson().toJson(Collections.singletonMap("data", Base64.getEncoder().encodeToString(all)));
    }
}
