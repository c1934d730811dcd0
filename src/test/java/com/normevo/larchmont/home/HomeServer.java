package com.normevo.larchmont.home;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;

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
        ClubServer server = ClubServer.start(0);
        TestClubs.useClubOf(server);
        RetrofitBaseInstance.clearWebServiceInstance();
        return server;
    }
}
