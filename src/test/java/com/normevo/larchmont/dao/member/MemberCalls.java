package com.normevo.larchmont.dao.member;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.clubserver.ClubServer;

/**
 * Test helpers for the member calls: the stand-in club made the session's club, and one call
 * waited for on the main looper, where Retrofit delivers its answer.
 */
final class MemberCalls {
    private MemberCalls() {
    }

    /** Makes the stand-in's first club the club the app talks to. */
    static void useClubOf(ClubServer server) {
        Client club = new Gson().fromJson(server.state().clubs().get(0).client(), Client.class);
        Configuration.getInstance().setClient(club);
    }

    /** Runs the call and returns the Response its callback got. */
    static Response call(Consumer<OnFetchData> call) throws InterruptedException {
        AtomicReference<Response> got = new AtomicReference<>();
        call.accept(got::set);
        long end = System.currentTimeMillis() + 60_000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (got.get() == null) {
            throw new AssertionError("no answer within 60 s");
        }
        return got.get();
    }
}
