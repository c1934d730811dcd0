package com.normevo.larchmont.home;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;

import java.nio.file.Path;

import standin.clubserver.ClubServer;

/**
 * Test helpers for the home part: the stand-in club server started on a free loopback port with
 * its club as the app's configured client, for both network stacks.
 */
final class HomeServer {
    static final int ADA = 101;
    static final int BEN = 102;

    private HomeServer() {
    }

    /** Starts the server and points the app (both network stacks) at club HPC. */
    static ClubServer start() throws Exception {
        return start(null);
    }

    /** The same, seeded from the given data file (null: the stand-in's own). */
    static ClubServer start(Path dataFile) throws Exception {
        ClubServer server = ClubServer.start(0, dataFile);
        TestClubs.useClubOf(server);
        RetrofitBaseInstance.clearWebServiceInstance();
        return server;
    }
}
