package com.normevo.larchmont;

import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.client.ClientManager;

import java.net.ServerSocket;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: the device's club store emptied, and a club saved the way the connect screen
 * saves it.
 */
public final class TestClubs {
    private TestClubs() {
    }

    /** Removes every stored club (the Room database outlives one test's application). */
    public static void clearStore() {
        for (Client client : BaseApplication.clientDao.getAllClients()) {
            BaseApplication.clientDao.deleteClient(client);
        }
    }

    public static Client club(int clientId, String uniqueId) {
        Client client = new Client();
        client.setClientId(clientId);
        client.setUniqueId(uniqueId);
        client.setClientName("Club " + uniqueId);
        client.setDataSourceType(1);
        return client;
    }

    /** Saves the club through ClientManager, which stores it and makes it the default. */
    public static void save(Client client) {
        new ClientManager(RuntimeEnvironment.getApplication()).saveClient(client, response -> {
        });
    }

    /** A loopback base URL where nothing listens, for runs that must not reach a server. */
    public static String closedServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }
}
