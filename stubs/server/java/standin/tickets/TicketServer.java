// Stand-in for the outside ticket service the app files bug reports with (test code, not part of the
// app): a loopback JDK HttpServer + Gson answering POST /api/v2/tickets the way a help-desk API does.
// It checks the HTTP Basic credential (API key and password, as the club's Client row holds them in
// freshdeskAPIKey / freshdeskAPIPassword), requires a subject, a description and a valid e-mail, and
// stores each ticket in memory; a reply is the stored ticket (201), {"description": ..., "errors": [...]}
// (400) or {"code": "invalid_credentials"} (401). start() sets the system property ticket.server, which
// the club's stand-in server puts in the club's freshdeskURL: that is how the app reaches it.
// In-process: TicketServer tickets = TicketServer.start(0, "key", "X"); ... tickets.tickets(); tickets.stop();
package standin.tickets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class TicketServer {
    /** The system property naming the ticket service's base URL (no trailing slash). */
    public static final String TICKET_SERVER_PROPERTY = "ticket.server";

    private final HttpServer http;
    private final String credential;
    private final List<JsonObject> tickets = new ArrayList<>();

    private TicketServer(HttpServer http, String apiKey, String password) {
        this.http = http;
        this.credential = apiKey + ":" + password;
    }

    /** Starts on the given loopback port (0 = a free one), accepting the given API key and password. */
    public static TicketServer start(int port, String apiKey, String password) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        TicketServer server = new TicketServer(http, apiKey, password);
        http.createContext("/api/v2/tickets", server::handle);
        http.start();
        System.setProperty(TICKET_SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The tickets filed so far, oldest first. */
    public synchronized List<JsonObject> tickets() {
        return new ArrayList<>(tickets);
    }

    public void stop() {
        http.stop(0);
        if (baseUrl().equals(System.getProperty(TICKET_SERVER_PROPERTY))) {
            System.clearProperty(TICKET_SERVER_PROPERTY);
        }
    }

    private void handle(HttpExchange he) throws IOException {
        String body = new String(he.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Any method other than POST gets 405 here, whereas the real help-desk API also answers
        // GET on this path with a list of tickets.
        if (!"POST".equals(he.getRequestMethod())) {
            reply(he, 405, error("method_not_allowed"));
            return;
        }
        if (!credential.equals(basicCredential(he.getRequestHeaders().getFirst("Authorization")))) {
            reply(he, 401, error("invalid_credentials"));
            return;
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(he, 400, error("invalid_json"));
            return;
        }
        JsonArray errors = new JsonArray();
        require(in, "subject", errors);
        require(in, "description", errors);
        String email = text(in, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add(fieldError("email", "It should be in the 'valid email address' format"));
        }
        if (errors.size() > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("description", "Validation failed");
            o.add("errors", errors);
            reply(he, 400, o);
            return;
        }
        // The stored ticket is the request body plus a sequential id. The real service fills in
        // its own fields as well, such as status, priority and creation time. Here those come back
        // only if the caller sent them.
        JsonObject ticket = in.deepCopy();
        synchronized (this) {
            ticket.addProperty("id", tickets.size() + 1);
            tickets.add(ticket);
        }
        reply(he, 201, ticket);
    }

    /** "key:password" from a Basic credential, with or without the "Basic " scheme; null when unreadable. */
    private static String basicCredential(String header) {
        if (header == null) {
            return null;
        }
        String b64 = header.startsWith("Basic ") ? header.substring(6).trim() : header.trim();
        try {
            return new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void require(JsonObject in, String field, JsonArray errors) {
        String v = text(in, field);
        if (v == null || v.trim().isEmpty()) {
            errors.add(fieldError(field, "It should not be blank"));
        }
    }

    private static String text(JsonObject in, String field) {
        JsonElement e = in.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject fieldError(String field, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("field", field);
        e.addProperty("message", message);
        return e;
    }

    private static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static void reply(HttpExchange he, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        he.getResponseHeaders().set("Content-Type", "application/json");
        he.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = he.getResponseBody()) {
            out.write(bytes);
        }
    }
}
