/*
 * Shared helpers for the club tests. A typical test empties the club store or points Configuration
 * at a club, and starts a ClubServer with startServer. It then runs manager calls through call,
 * which waits with until on the main looper, and unpacks lists with list; stopServer clears the
 * session club again. Configuration, the cached Retrofit instance and BaseApplication's theme are
 * process-wide, so the order in which these helpers run decides what later calls see.
 */
package com.normevo.larchmont;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Test helpers: the device's club store emptied, a club saved the way the connect screen saves it,
 * the stand-in club server made the session's club (with a member and the club's theme where a
 * screen needs them), and one call waited for on the main looper, where Retrofit delivers its answer.
 */
public final class TestClubs {
    private TestClubs() {
    }

    /** Removes every stored club (the Room database outlives one test's application). */
    public static void clearStore() {
        // Deletes one row at a time through the dao; an empty store leaves nothing to delete.
        for (Client client : BaseApplication.clientDao.getAllClients()) {
            BaseApplication.clientDao.deleteClient(client);
        }
    }

    public static Client club(int clientId, String uniqueId) {
        Client client = new Client();
        client.setClientId(clientId);
        client.setUniqueId(uniqueId);
        // The name is derived from the unique id: "HPC" gives "Club HPC".
        client.setClientName("Club " + uniqueId);
        client.setDataSourceType(1);
        return client;
    }

    /** Saves the club through ClientManager, which stores it and makes it the default. */
    public static void save(Client client) {
        // The callback ignores the outcome, so callers check the store or Configuration
        // themselves.
        new ClientManager(RuntimeEnvironment.getApplication()).saveClient(client, response -> {
        });
    }

    /** A loopback base URL where nothing listens, for runs that must not reach a server. */
    public static String closedServer() throws Exception {
        // Binding port 0 obtains a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so requests to this URL fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Starts the stand-in club server on a free loopback port, its first club the club the app talks to
     * (the new design's calls too: its Retrofit instance is made anew for the server's address).
     */
    public static ClubServer startServer() throws IOException {
        ClubServer server = ClubServer.start(0);
        // The cached Retrofit instance is dropped before the club is set, so the next one is built
        // for this server's address.
        RetrofitBaseInstance.clearWebServiceInstance();
        useClubOf(server);
        return server;
    }

    /** Makes the server's first club the club the app talks to, and returns it. */
    public static Client useClubOf(ClubServer server) {
        // The server state holds the club record as JSON, which Gson reads into a Client.
        Client club = new Gson().fromJson(server.state().clubs().get(0).client(), Client.class);
        Configuration.getInstance().setClient(club);
        return club;
    }

    /** Makes a member with the given id the signed-in member. */
    public static void useMember(int memberId) {
        Member member = new Member();
        member.setMemberId(memberId);
        Configuration.getInstance().setMember(member);
    }

    /** Loads the club's theme as the start loads it. */
    public static void loadTheme() {
        // Goes through call, so it blocks until the theme response arrives. The ThemeManager is
        // then built from that same theme.
        BaseApplication.theme = (Theme) call(cb -> new ClientManager(RuntimeEnvironment.getApplication()).getAppTheme("2", cb)).getResponse();
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, RuntimeEnvironment.getApplication());
    }

    /** Forgets the session's club and stops the server. */
    public static void stopServer(ClubServer server) {
        Configuration.getInstance().setClient(null);
        server.stop();
    }

    /** Runs the call and returns the Response its callback got. */
    public static Response call(Consumer<OnFetchData> call) {
        AtomicReference<Response> got = new AtomicReference<>();
        // The method reference serves as the OnFetchData callback and stores whatever Response it
        // receives.
        call.accept(got::set);
        // A callback that never fires, or that delivers null, ends in an AssertionError after 60
        // s.
        until(() -> got.get() != null);
        return got.get();
    }

    /** Runs the main looper until the condition holds (60 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Parks 5 ms between rounds so work on other threads can finish.
            LockSupport.parkNanos(5_000_000);
        }
        // The condition is checked once more after the loop, so one that holds when the time runs
        // out still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not done within 60 s");
        }
    }

    /** The list a valid answer carries. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> list(Response response) {
        // An invalid response fails here with its own message, before the unchecked cast.
        assertTrue(response.getResponseMessage(), response.isValid());
        return (List<T>) response.getResponse();
    }
}
