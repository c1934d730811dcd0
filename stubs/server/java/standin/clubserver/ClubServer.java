// Stand-in for the club's server (test code, not part of the app): the central club lookup and the
// club API that the app's dao classes call, in one small JDK HttpServer on loopback. State is in
// memory (ClubState, seeded from stubs/server/club-data.json); paths are in Router; every reply is
// the app's envelope (Envelope), but the chat's file storage's (ChatStorage, under /storage/), the
// club's documents (Documents), the members' uploaded pictures (MemberProfileApi.picture), the posts' pictures
// (FeedApi.picture) and its web pages (WebPages). URL and body that the app sends
// DESede-encrypted (club setting encryptionEnabled) are decoded here with the club's nskey
// (ProtocolCrypto).
//
// In-process (tests):  ClubServer server = ClubServer.start(0);  ... server.port(), server.baseUrl(),
//                      server.state(); server.stop();   start() sets the system property club.server.
// From the command line: java -cp <test classpath> standin.clubserver.ClubServer [port] [data-file], or
//   mvn -B -ntp -q test-compile exec:java -Dexec.mainClass=standin.clubserver.ClubServer -Dexec.classpathScope=test -Dclub.server.port=18080
package standin.clubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class ClubServer {
    /** The system property through which the app finds the central server (a base URL ending in "/"). */
    public static final String CLUB_SERVER_PROPERTY = "club.server";
    static final String HOST = "127.0.0.1";

    private final HttpServer http;
    private final ClubState state;
    private final Router router;
    private final ChatSocketServer chatSocket;
    private final ChatStorage chatStorage = new ChatStorage();

    private ClubServer(HttpServer http, ClubState state) throws IOException {
        this.http = http;
        this.state = state;
        this.chatSocket = new ChatSocketServer(state);
        this.router = new Router(state, chatSocket);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seeded data file. */
    public static ClubServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the given data file (null = the seeded one). */
    public static ClubServer start(int port, Path dataFile) throws IOException {
        ClubState state = ClubState.load(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        ClubServer server = new ClubServer(http, state);
        http.createContext("/", server::serve);
        http.start();
        try {
            server.chatSocket.startAndWait();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        state.bindAddress(HOST, server.port());
        System.setProperty(CLUB_SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The central server's base URL, "http://127.0.0.1:{port}/" (what club.server holds). */
    public String baseUrl() {
        return "http://" + HOST + ":" + port() + "/";
    }

    public ClubState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        chatSocket.shutdown();
        if (baseUrl().equals(System.getProperty(CLUB_SERVER_PROPERTY))) {
            System.clearProperty(CLUB_SERVER_PROPERTY);
        }
    }

    private void serve(HttpExchange he) throws IOException {
        if (chatStorage.serve(he)) {
            return;
        }
        // the club's documents are files, not envelopes
        byte[] document = Documents.serve(state, he.getRequestURI().getPath());
        if (document != null) {
            he.getResponseHeaders().set("Content-Type", "application/pdf");
            he.sendResponseHeaders(200, document.length);
            try (OutputStream os = he.getResponseBody()) {
                os.write(document);
            }
            return;
        }
        byte[] picture = MemberProfileApi.picture(state, he.getRequestURI().getPath());
        if (picture == null) {
            picture = FeedApi.picture(state, he.getRequestURI().getPath());
        }
        if (picture != null) {
            he.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(he.getRequestURI().getPath()));
            he.sendResponseHeaders(200, picture.length);
            try (OutputStream os = he.getResponseBody()) {
                os.write(picture);
            }
            return;
        }
        byte[] page = WebPages.serve(state, he.getRequestURI().getPath());
        if (page != null) {
            he.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            he.sendResponseHeaders(200, page.length);
            try (OutputStream os = he.getResponseBody()) {
                os.write(page);
            }
            return;
        }
        Envelope reply;
        try {
            reply = dispatch(he);
        } catch (RuntimeException e) {
            reply = Envelope.fail("Stand-in server error: " + e);
        }
        byte[] out = reply.toJson().toString().getBytes(StandardCharsets.UTF_8);
        he.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        he.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = he.getResponseBody()) {
            os.write(out);
        }
    }

    private Envelope dispatch(HttpExchange he) throws IOException {
        String method = he.getRequestMethod();
        String path = he.getRequestURI().getPath();
        String query = he.getRequestURI().getRawQuery();
        Map<String, String> headers = new HashMap<>();
        he.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        String rawBody = new String(he.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        ClubState.Club club = state.clubForPath(path);
        String rest = club != null ? path.substring(club.root().length()) : path.replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        Router.Handler handler = null;
        boolean encrypted = false;

        if (club == null) {
            handler = router.central(rest, params);
            String auth = headers.getOrDefault("authorization", "");
            if (handler == null && !rest.isEmpty() && !rest.contains("/") && (auth.startsWith("Basic ") || state.clubByLookupId(rest) != null)) {
                // dynamicCallGet declared with @Url: the club id alone, relative to the central base URL.
                handler = router.central("central/clients/" + rest, params);
            }
            if (handler == null) {
                // A club path without the club root: the first seeded club answers.
                List<ClubState.Club> clubs = state.clubs();
                club = clubs.isEmpty() ? null : clubs.get(0);
            }
        }
        if (handler == null && club != null) {
            handler = router.club(rest, params);
            if (handler == null) {
                // Encrypted URL: {servicesRoot}{E}, E = DESede(relative path[?query]) in Base64.
                String decodedQuery = query == null ? null : URLDecoder.decode(query.replace("+", "%2B"), StandardCharsets.UTF_8);
                for (String candidate : new String[]{rest, rest.substring(rest.lastIndexOf('/') + 1), decodedQuery}) {
                    String plain = candidate == null || candidate.isEmpty() ? null
                            : ProtocolCrypto.decrypt(candidate, club.nskey());
                    if (plain == null) {
                        continue;
                    }
                    String p = plain.replaceFirst("^/+", "");
                    int q = p.indexOf('?');
                    handler = router.club(q < 0 ? p : p.substring(0, q), params);
                    if (handler != null) {
                        rest = q < 0 ? p : p.substring(0, q);
                        query = q < 0 ? null : p.substring(q + 1);
                        encrypted = true;
                        break;
                    }
                }
            }
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        if (handler == null) {
            return Envelope.notFound(path);
        }

        JsonElement body = null;
        String text = rawBody.trim();
        if (!text.isEmpty()) {
            body = parse(text);
            if (body == null && club != null) {
                String plain = ProtocolCrypto.decrypt(text, club.nskey());
                if (plain != null) {
                    body = parse(plain.trim());
                    encrypted = true;
                }
            }
            if (body == null) {
                body = new JsonPrimitive(text);
            }
        }
        Exchange ex = new Exchange(method, rest, club, params, body, headers, encrypted);
        synchronized (state) {
            state.log(ex);
            return handler.handle(ex);
        }
    }

    private static JsonElement parse(String text) {
        char c = text.isEmpty() ? ' ' : text.charAt(0);
        if (c != '{' && c != '[' && c != '"' && !text.equals("true") && !text.equals("false") && !text.matches("-?\\d+(\\.\\d+)?")) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * java standin.clubserver.ClubServer [port (0 = free)] [data file]: serves until stopped. Without
     * arguments the system properties club.server.port and club.server.data are read (for mvn exec:java,
     * whose exec.args would also replace the build's aapt arguments).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("club.server.port", 0);
        String dataArg = args.length > 1 ? args[1] : System.getProperty("club.server.data");
        Path data = dataArg != null ? Paths.get(dataArg) : null;
        ClubServer server = start(port, data);
        System.out.println("club server (stand-in): " + server.baseUrl() + "  (-D" + CLUB_SERVER_PROPERTY + "=" + server.baseUrl() + ")");
        for (ClubState.Club c : server.state().clubs()) {
            System.out.println("  club " + c.client.get("uniqueId").getAsString() + " (clientId " + c.clientId() + "): "
                    + c.client.get("servicesRoot").getAsString());
        }
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        done.await();
    }
}
