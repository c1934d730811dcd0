package com.normevo.larchmont.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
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
        return start(null);
    }

    /** The same, seeded from the given data file (null: the stand-in's own). */
    static ClubServer start(Path dataFile) throws Exception {
        ClubServer server = dataFile == null ? ClubServer.start(0) : ClubServer.start(0, dataFile);
        Client club = new Gson().fromJson(server.state().clubs().get(0).client(), Client.class);
        Configuration.getInstance().setClient(club);
        RetrofitBaseInstance.clearWebServiceInstance();
        return server;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not shown within 60 s");
        }
    }

    /** Runs the call and returns the Response its callback gets, idling the main looper meanwhile. */
    static Response call(Consumer<OnFetchData> call) throws InterruptedException {
        AtomicReference<Response> received = new AtomicReference<>();
        call.accept(received::set);
        until(() -> received.get() != null);
        return received.get();
    }
}
