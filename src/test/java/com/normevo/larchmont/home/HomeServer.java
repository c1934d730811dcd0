package com.normevo.larchmont.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.clubserver.ClubServer;

/**
 * Test helpers for the home part: the stand-in club server started on a free loopback port with
 * its club as the app's configured client, and a call run until its callback answers.
 */
final class HomeServer {
    static final int ADA = 101;
    static final int BEN = 102;

    private HomeServer() {
    }

    /** Starts the server and points the app (both network stacks) at club HPC. */
    static ClubServer start() throws Exception {
        ClubServer server = ClubServer.start(0);
        Client club = new Gson().fromJson(server.state().clubs().get(0).client(), Client.class);
        Configuration.getInstance().setClient(club);
        RetrofitBaseInstance.clearWebServiceInstance();
        return server;
    }

    /** Runs the call and returns the Response its callback gets, idling the main looper meanwhile. */
    static Response call(Consumer<OnFetchData> call) throws InterruptedException {
        AtomicReference<Response> received = new AtomicReference<>();
        call.accept(received::set);
        long deadline = System.currentTimeMillis() + 10_000;
        while (received.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (received.get() == null) {
            throw new AssertionError("no answer within 10 s");
        }
        return received.get();
    }
}
