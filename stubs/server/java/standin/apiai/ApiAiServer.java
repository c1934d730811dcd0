// Stand-in for the api.ai (Dialogflow v1) service the AI assistant screens talk to (test code, not part
// of the app): a loopback JDK HttpServer + Gson answering POST {base}/v1/query the way the service does.
// It checks the Bearer client access token against the agent's tokens, answers the app's own intents
// (the startup query "New Number") by name, an intent whose words the query holds with its parameters
// ("@entity" values filled from the agent's entity a phrase of the query names: the assistant's
// shares of the club's events; "$session" the number the agent gives the request's session, as a
// context carries it), and any other query with the club's question-and-answer pair
// whose question shares the most words with it, else the agent's fallback line; a reply is an AIResponse
// ({id, timestamp, lang, result {resolvedQuery, action, parameters, fulfillment {speech, messages}, score},
// status {code, errorType}, sessionId}), a bad token gives 401 with status code 401 "unauthorized". The
// agent is stubs/server/apiai-agent.json. start() sets the system property apiai.server, which
// ApiAiFragment hands to the SDK's AIConfiguration.setServiceUrl: that is how the app reaches it.
// In-process: ApiAiServer ai = ApiAiServer.start(0); ... ai.queries(); ai.stop();
// Alone: java -cp target/test-classes:<gson jar> standin.apiai.ApiAiServer [port] [agent file]
package standin.apiai;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ApiAiServer {
    /** The system property naming the service's base URL (ending in /v1/). */
    public static final String API_AI_SERVER_PROPERTY = "apiai.server";

    private final HttpServer http;
    private final JsonObject agent;
    private final List<String> queries = new ArrayList<>();
    private final Map<String, String> sessionNumbers = new HashMap<>();

    private ApiAiServer(HttpServer http, JsonObject agent) {
        this.http = http;
        this.agent = agent;
    }

    /** Starts on the given loopback port (0 = a free one) with the agent on the class path. */
    public static ApiAiServer start(int port) throws IOException {
        try (InputStream in = ApiAiServer.class.getResourceAsStream("apiai-agent.json")) {
            if (in == null) {
                throw new IOException("apiai-agent.json is not on the class path");
            }
            return start(port, JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public static ApiAiServer start(int port, Path agentFile) throws IOException {
        return start(port, JsonParser.parseString(Files.readString(agentFile)).getAsJsonObject());
    }

    private static ApiAiServer start(int port, JsonObject agent) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiAiServer server = new ApiAiServer(http, agent);
        http.createContext("/v1/", server::handle);
        http.start();
        System.setProperty(API_AI_SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiAiServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("api.ai stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v1/";
    }

    /** The queries answered so far, oldest first. */
    public synchronized List<String> queries() {
        return new ArrayList<>(queries);
    }

    public void stop() {
        http.stop(0);
        if (baseUrl().equals(System.getProperty(API_AI_SERVER_PROPERTY))) {
            System.clearProperty(API_AI_SERVER_PROPERTY);
        }
    }

    private void handle(HttpExchange he) throws IOException {
        String body = new String(he.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = he.getRequestURI().getPath();
        // Only POST to a path ending in /query is served; the api.ai v1 service's other endpoints,
        // such as /entities, /intents and /contexts, get 404 here.
        if (!path.endsWith("/query") || !"POST".equals(he.getRequestMethod())) {
            reply(he, 404, status(404, "not_found", "No such resource: " + path));
            return;
        }
        String token = bearer(he.getRequestHeaders().getFirst("Authorization"));
        if (token == null || !contains(agent.getAsJsonArray("clientAccessTokens"), token)) {
            reply(he, 401, status(401, "unauthorized", "Authentication parameters missing"));
            return;
        }
        JsonObject in;
        String query;
        try {
            in = JsonParser.parseString(body).getAsJsonObject();
            JsonElement q = in.get("query");
            query = q.isJsonArray() ? q.getAsJsonArray().get(0).getAsString() : q.getAsString();
        } catch (RuntimeException e) {
            reply(he, 400, status(400, "bad_request", "Query is not valid JSON with a query"));
            return;
        }
        synchronized (this) {
            queries.add(query);
        }
        JsonObject result = answer(query, in.has("sessionId") ? in.get("sessionId").getAsString() : "");
        JsonObject out = status(200, "success", null);
        out.addProperty("id", UUID.randomUUID().toString());
        out.addProperty("timestamp", Instant.now().toString());
        out.addProperty("lang", in.has("lang") ? in.get("lang").getAsString() : "en");
        out.add("result", result);
        if (in.has("sessionId")) {
            out.add("sessionId", in.get("sessionId"));
        }
        reply(he, 200, out);
    }

    /** The agent's intent named by the query, else the best question-and-answer pair, else the fallback. */
    private JsonObject answer(String query, String session) {
        Set<String> asked = words(query);
        for (JsonElement e : agent.getAsJsonArray("intents")) {
            JsonObject intent = e.getAsJsonObject();
            // Intents match by their exact "query" text or by holding every word of "words", not
            // by the service's trained matching. A rephrased request with other words therefore
            // falls through to the question-and-answer pairs.
            if (intent.has("query") ? intent.get("query").getAsString().equalsIgnoreCase(query.trim())
                    : asked.containsAll(words(intent.get("words").getAsString()))) {
                JsonObject parameters = parameters(intent.getAsJsonObject("parameters"), query, session);
                if (parameters != null) {
                    // Every intent match reports a fixed score of 1.0, where the service gives its
                    // own matching confidence.
                    return result(query, intent.get("name").getAsString(), parameters, "", 1.0);
                }
            }
        }
        JsonObject best = null;
        double bestScore = 0;
        for (JsonElement e : agent.getAsJsonArray("qnaPairs")) {
            JsonObject pair = e.getAsJsonObject();
            Set<String> question = words(pair.get("question").getAsString());
            Set<String> common = new HashSet<>(question);
            common.retainAll(asked);
            double score = question.isEmpty() ? 0 : (double) common.size() / question.size();
            if (score > bestScore) {
                bestScore = score;
                best = pair;
            }
        }
        if (best == null || bestScore < 0.5) {
            return result(query, "input.unknown", new JsonObject(), agent.get("fallback").getAsString(), 0.0);
        }
        return result(query, "qna", new JsonObject(), best.get("answer").getAsString(), bestScore);
    }

    /**
     * The intent's parameters: each "@entity" value the entity's value whose phrase the query holds
     * (null when none is), "$session" the session's number (a new one for a new session).
     */
    private JsonObject parameters(JsonObject declared, String query, String session) {
        JsonObject out = new JsonObject();
        for (String name : declared.keySet()) {
            String value = declared.get(name).getAsString();
            if (value.equals("$session")) {
                synchronized (this) {
                    value = sessionNumbers.computeIfAbsent(session, k -> String.valueOf(sessionNumbers.size() + 1));
                }
            } else if (value.startsWith("@")) {
                value = null;
                for (JsonElement entry : agent.getAsJsonObject("entities").getAsJsonArray(declared.get(name).getAsString().substring(1))) {
                    if (query.toLowerCase(Locale.US).contains(entry.getAsJsonObject().get("phrase").getAsString().toLowerCase(Locale.US))) {
                        value = entry.getAsJsonObject().get("value").getAsString();
                    }
                }
                if (value == null) {
                    return null;
                }
            }
            out.addProperty(name, value);
        }
        return out;
    }

    private static JsonObject result(String query, String action, JsonObject parameters, String speech, double score) {
        JsonObject fulfillment = new JsonObject();
        fulfillment.addProperty("speech", speech);
        JsonArray messages = new JsonArray();
        JsonObject message = new JsonObject();
        message.addProperty("type", 0);
        message.addProperty("speech", speech);
        messages.add(message);
        fulfillment.add("messages", messages);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("intentName", action);
        JsonObject result = new JsonObject();
        result.addProperty("source", "agent");
        result.addProperty("resolvedQuery", query);
        result.addProperty("action", action);
        result.addProperty("actionIncomplete", false);
        result.add("parameters", parameters);
        // Contexts are always empty here, whereas the service lists the contexts active after the
        // query.
        result.add("contexts", new JsonArray());
        result.add("metadata", metadata);
        result.add("fulfillment", fulfillment);
        result.addProperty("score", score);
        return result;
    }

    /** The lower-case words of a text, without the short ones ("a", "is", "do"). */
    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        for (String w : text.toLowerCase(Locale.US).split("[^a-z0-9]+")) {
            if (w.length() > 2) {
                words.add(w);
            }
        }
        return words;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private static JsonObject status(int code, String errorType, String errorDetails) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("errorType", errorType);
        if (errorDetails != null) {
            status.addProperty("errorDetails", errorDetails);
        }
        JsonObject out = new JsonObject();
        out.add("status", status);
        return out;
    }

    private static void reply(HttpExchange he, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        he.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        he.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = he.getResponseBody()) {
            out.write(bytes);
        }
    }
}
