/*
 * Gives tests two tools for the chat socket: drain, which lets queued main-thread EventBus
 * deliveries reach the presenters, and Phone, a second member's plain OkHttp WebSocket. A Phone
 * signs in through ChatSockets, opens a socket to the URL for that session, and blocks until the
 * socket is open. Each incoming text frame is parsed into a JsonObject and queued, and awaitAction
 * takes frames off that queue until one with the wanted action appears. hangUp closes the socket
 * with the normal-closure code.
 */
package com.normevo.larchmont.fragments.buddy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.websockets.ChatSockets;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Test helpers for the chat presenters, which take their socket events on the main thread, and the other member's phone. */
public final class ChatScreens {
    private ChatScreens() {
    }

    /** EventBus hands main-thread events to the looper a batch at a time: let the last batch run. */
    public static void drain() throws InterruptedException {
        // The 50 ms sleep gives posts from background threads time to reach the looper's queue,
        // and idle then runs everything queued. Anything posted after that stays unrun.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another member's phone: a plain socket of the stand-in server's, signed in as that member. */
    public static class Phone {
        private final WebSocket socket;
        /**
         * OkHttp's reader thread fills the queue while the test thread drains it, so a thread-safe
         * queue is used.
         */
        protected final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

        public Phone(ChatSockets sockets, String memberNumber, String password) throws Exception {
            // The constructor returns only after onOpen has counted the latch down. A socket that
            // is not open within 60 seconds fails the test.
            CountDownLatch open = new CountDownLatch(1);
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url(sockets.socketUrl(sockets.signIn(memberNumber, password))).build(),
                    new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            open.countDown();
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            // Each frame is expected to be a JSON object, and frames are queued in
                            // the order they arrive.
                            received.add(JsonParser.parseString(text).getAsJsonObject());
                        }
                    });
            assertTrue(memberNumber + "'s socket did not open", open.await(60, TimeUnit.SECONDS));
        }

        /** The next reply or push of the action that reaches the phone. */
        public JsonObject awaitAction(int action) throws InterruptedException {
            // Polls in 100 ms slices until a 60-second deadline. Frames with other actions are
            // taken off the queue and dropped, so a later call never sees them.
            long until = System.currentTimeMillis() + 60_000;
            while (System.currentTimeMillis() < until) {
                JsonObject reply = received.poll(100, TimeUnit.MILLISECONDS);
                // Every frame must have an integer action field; one without it would throw here.
                if (reply != null && reply.get("action").getAsInt() == action) {
                    return reply;
                }
            }
            throw new AssertionError("no " + action + " arrived");
        }

        public void send(String text) {
            socket.send(text);
        }

        public void hangUp() {
            // 1000 is the WebSocket normal-closure code, and no reason text is sent.
            socket.close(1000, null);
        }
    }
}
