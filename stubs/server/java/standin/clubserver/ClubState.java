// Stand-in for the club's server (test code, not part of the app): all in-memory state, seeded from
// the data file (stubs/server/club-data.json). One Club per seeded club (one seeded "like" another
// is that club's data with its own parts over it): its coredata.Client row
// (the 25 Room columns), its settings configuration, its lookups and its members; handlers read and
// change it through the methods here. The server calls handlers one at a time under this object's
// lock, so tests may read it (synchronized on the state) while the app runs.
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ClubState {
    /** The data file's place in the source tree and, as a test resource, on the class path. */
    static final String DATA_FILE = "stubs/server/club-data.json";
    static final String DATA_RESOURCE = "/standin/clubserver/club-data.json";

    private final List<Club> clubs = new ArrayList<>();
    private final Deque<Exchange> requests = new ArrayDeque<>();

    private ClubState(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("clubs")) {
            JsonObject club = e.getAsJsonObject().deepCopy();
            if (club.has("like")) {
                // a club seeded as another club's data with its own parts over it
                club = merged(clubByLookupId(club.get("like").getAsString()).data.deepCopy(), club);
            }
            clubs.add(new Club(club));
        }
    }

    /** The base with each entry of over put over it, objects entry by entry. */
    private static JsonObject merged(JsonObject base, JsonObject over) {
        for (Map.Entry<String, JsonElement> en : over.entrySet()) {
            JsonElement old = base.get(en.getKey());
            base.add(en.getKey(), old != null && old.isJsonObject() && en.getValue().isJsonObject()
                    ? merged(old.getAsJsonObject(), en.getValue().getAsJsonObject()) : en.getValue());
        }
        return base;
    }

    /** The seeded state: from the given file, else the test resource, else stubs/server/club-data.json. */
    public static ClubState load(Path file) throws IOException {
        if (file != null) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return new ClubState(JsonParser.parseReader(r).getAsJsonObject());
            }
        }
        InputStream in = ClubState.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            return load(Paths.get(DATA_FILE));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new ClubState(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** Points every club row at the server's own loopback address, so the app's club calls come back here. */
    synchronized void bindAddress(String host, int port) {
        for (Club c : clubs) {
            c.client.addProperty("protocol", "http");
            c.client.addProperty("clientServer", host);
            c.client.addProperty("clientServerPort", port);
            c.client.addProperty("servicesRoot", "http://" + host + ":" + port + c.root());
            c.client.addProperty("applicationRootUrl", "http://" + host + ":" + port + "/" + c.str(c.client, "applicationName") + "/");
            fill(c.data, "{serverRoot}", "http://" + host + ":" + port + "/");
            fill(c.data, "{servicesRoot}", c.str(c.client, "servicesRoot"));
            // the club's ticket service (freshdeskURL) is the ticket stand-in the property ticket.server names
            if (System.getProperty("ticket.server") != null) {
                c.client.addProperty("freshdeskURL", System.getProperty("ticket.server"));
            }
        }
    }

    /** Replaces the token ("{serverRoot}", "{servicesRoot}") in every string of the seeded data with the bound address. */
    private static void fill(JsonElement e, String token, String root) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains(token)) {
                    en.setValue(new JsonPrimitive(v.getAsString().replace(token, root)));
                } else {
                    fill(v, token, root);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains(token)) {
                    a.set(i, new JsonPrimitive(v.getAsString().replace(token, root)));
                } else {
                    fill(v, token, root);
                }
            }
        }
    }

    public synchronized List<Club> clubs() {
        return new ArrayList<>(clubs);
    }

    /** The club a user names in the connect screen: its uniqueId (any case) or its clientId. */
    public synchronized Club clubByLookupId(String id) {
        if (id == null) {
            return null;
        }
        String key = id.trim();
        for (Club c : clubs) {
            if (key.equalsIgnoreCase(c.str(c.client, "uniqueId")) || key.equals(String.valueOf(c.clientId()))) {
                return c;
            }
        }
        return null;
    }

    public synchronized Club clubByClientId(int clientId) {
        for (Club c : clubs) {
            if (c.clientId() == clientId) {
                return c;
            }
        }
        return null;
    }

    /** The club whose root ("/{applicationName}/{urlExt}/") starts the path, or null. */
    synchronized Club clubForPath(String path) {
        for (Club c : clubs) {
            if (path.startsWith(c.root())) {
                return c;
            }
        }
        return null;
    }

    synchronized void log(Exchange ex) {
        requests.addLast(ex);
        while (requests.size() > 200) {
            requests.removeFirst();
        }
    }

    /** The last requests served (newest last), decoded: for tests to check what the app sent. */
    public synchronized List<Exchange> requests() {
        return new ArrayList<>(requests);
    }

    /** One club: its Client row, settings, seeded lists and members, and its live sessions. */
    public static final class Club {
        final JsonObject data;
        final JsonObject client;
        final JsonObject settings;
        final JsonArray members;
        /** memberSession token -> memberId */
        final Map<String, Integer> sessions = new HashMap<>();

        Club(JsonObject data) {
            this.data = data;
            this.client = data.getAsJsonObject("client");
            this.settings = data.getAsJsonObject("settings");
            this.members = data.has("members") ? data.getAsJsonArray("members") : new JsonArray();
            data.add("members", members);
        }

        public int clientId() {
            return client.get("clientId").getAsInt();
        }

        public JsonObject client() {
            return client.deepCopy();
        }

        public String nskey() {
            return str(settings, "nskey");
        }

        public boolean encryptionEnabled() {
            return settings.has("encryptionEnabled") && settings.get("encryptionEnabled").getAsBoolean();
        }

        /** Path prefix of the club's services: "/{applicationName}/{urlExt}/". */
        public String root() {
            String ext = str(client, "urlExt");
            return "/" + str(client, "applicationName") + "/" + (ext == null || ext.isEmpty() ? "" : ext + "/");
        }

        /** A seeded section of the club's data (object or array), or null. */
        public JsonElement section(String name) {
            return data.get(name);
        }

        public JsonArray list(String name) {
            JsonElement e = data.get(name);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        public List<JsonObject> members() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : members) {
                out.add(e.getAsJsonObject());
            }
            return out;
        }

        public JsonObject memberById(int memberId) {
            for (JsonObject m : members()) {
                if (m.has("memberId") && m.get("memberId").getAsInt() == memberId) {
                    return m;
                }
            }
            return null;
        }

        /** The member a sign-in name names: member number or e-mail (e-mail in any case). */
        public JsonObject memberByLogin(String login) {
            if (login == null || login.trim().isEmpty()) {
                return null;
            }
            String key = login.trim();
            for (JsonObject m : members()) {
                if (key.equals(str(m, "memberNumber")) || key.equalsIgnoreCase(str(m, "primaryEmail"))
                        || key.equalsIgnoreCase(str(m, "email"))) {
                    return m;
                }
            }
            return null;
        }

        public JsonObject addMember(JsonObject member) {
            int next = 1;
            for (JsonObject m : members()) {
                next = Math.max(next, m.get("memberId").getAsInt() + 1);
            }
            member.addProperty("memberId", next);
            members.add(member);
            return member;
        }

        String openSession(int memberId) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, memberId);
            return token;
        }

        /** Ends every session of the member; returns how many there were. */
        int closeSessions(int memberId) {
            int n = 0;
            for (var it = sessions.entrySet().iterator(); it.hasNext(); ) {
                if (it.next().getValue() == memberId) {
                    it.remove();
                    n++;
                }
            }
            return n;
        }

        public boolean hasSession(int memberId) {
            return sessions.containsValue(memberId);
        }

        static String str(JsonObject o, String name) {
            JsonElement e = o == null ? null : o.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }
}
