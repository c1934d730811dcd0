// STAND-IN (test code): the beacon vendor's cloud (app.serial.CloudApi talks to a fixed https host that cannot be
// reached here). A small loopback HTTP server (JDK HttpServer + Gson) with in-memory state: it stores
// what is uploaded (device settings, beacon lists, telemetry) and answers fetches from that state.
// Errors are answered the way CloudApi's error handler reads them: a status and {"message": ...}.
package standin.beaconcloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BeaconCloudServer {
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> beacons = new LinkedHashMap<>();
    private final List<JsonObject> telemetry = new ArrayList<>();
    private HttpServer server;

    /** Starts on the loopback address; port 0 takes a free port. */
    public synchronized BeaconCloudServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The endpoint to hand to CloudApi, e.g. "http://127.0.0.1:40123". */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The telemetry records received for one device (its id in hex), oldest first. */
    public synchronized List<JsonObject> telemetryOf(String deviceHex) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : telemetry) {
            if (record.has("device") && deviceHex.equalsIgnoreCase(record.get("device").getAsString())) {
                out.add(record);
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getRawPath().substring("/v1/".length()).split("/");
            String id = path.length > 1 ? URLDecoder.decode(path[1], "UTF-8") : null;
            if (!exchange.getRequestHeaders().containsKey("Authorization") && !exchange.getRequestHeaders().containsKey("Cookie")) {
                send(exchange, 401, error("Authentication required"));
                return;
            }
            synchronized (this) {
                if ("devices".equals(path[0])) {
                    devices(exchange, method, id == null ? null : id.toLowerCase(Locale.US));
                } else if ("beacons".equals(path[0])) {
                    beacons(exchange, method, id == null ? null : id.toUpperCase(Locale.US));
                } else if ("telemetry".equals(path[0]) && "POST".equals(method)) {
                    for (JsonElement record : readBody(exchange).getAsJsonArray()) {
                        telemetry.add(record.getAsJsonObject());
                    }
                    send(exchange, 204, null);
                } else {
                    send(exchange, 404, error("No such endpoint"));
                }
            }
        } catch (RuntimeException malformed) {
            send(exchange, 400, error("Malformed request: " + malformed.getMessage()));
        }
    }

    private void devices(HttpExchange exchange, String method, String id) throws IOException {
        if (id == null && "GET".equals(method)) {
            JsonArray all = new JsonArray();
            for (JsonObject device : devices.values()) all.add(device);
            send(exchange, 200, all);
        } else if (id != null && "GET".equals(method)) {
            JsonObject device = devices.get(id);
            send(exchange, device != null ? 200 : 404, device != null ? device : error("Device " + id + " not found"));
        } else if (id != null && "PUT".equals(method)) {
            // an update changes only the fields it carries
            JsonObject device = devices.get(id);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("identifier", id);
                devices.put(id, device);
            }
            for (Map.Entry<String, JsonElement> field : readBody(exchange).getAsJsonObject().entrySet()) {
                if (!field.getValue().isJsonNull() && !"identifier".equals(field.getKey())) {
                    device.add(field.getKey(), field.getValue());
                }
            }
            send(exchange, 200, device);
        } else {
            send(exchange, 405, error(method + " not allowed"));
        }
    }

    private void beacons(HttpExchange exchange, String method, String id) throws IOException {
        if (id == null && "POST".equals(method)) {
            for (JsonElement element : readBody(exchange).getAsJsonArray()) {
                JsonObject beacon = element.getAsJsonObject();
                String key = beacon.get("uuid").getAsString().toUpperCase(Locale.US) + ":" + beacon.get("major").getAsInt() + ":" + beacon.get("minor").getAsInt();
                beacons.put(key, beacon);
            }
            send(exchange, 204, null);
        } else if (id != null && "GET".equals(method)) {
            JsonObject beacon = beacons.get(id);
            send(exchange, beacon != null ? 200 : 404, beacon != null ? beacon : error("Beacon " + id + " not found"));
        } else {
            send(exchange, 405, error(method + " not allowed"));
        }
    }

    private static JsonElement readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return JsonParser.parseString(out.toString(StandardCharsets.UTF_8.name()));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in alone: java standin.beaconcloud.BeaconCloudServer [port]. */
    public static void main(String[] args) throws IOException {
        BeaconCloudServer server = new BeaconCloudServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("beacon cloud stand-in at " + server.url());
    }
}
