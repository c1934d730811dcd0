/*
 * Helps socket tests reach the ClubServer over HTTP. signIn posts member credentials to
 * member/validate-member and returns the memberSession. socketUrl sends that session as a header
 * to get the socket URL, and connect joins both steps and waits until a WebSocketListener has
 * opened. The calls run in that order because socketUrl needs the session that signIn returns.
 * Every request goes to the servicesRoot of the server's first club, which is read from the
 * server's state on each call.
 */
package com.normevo.websockets;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.clubserver.ClubServer;

/**
 * Test helper: a member signed in on the stand-in server, its websocket URL from
 * member/get-web-socket-url, and a WebSocketListener connected with it.
 */
public final class ChatSockets {
    /**
     * The server whose first club's servicesRoot every request is built on.
     */
    private final ClubServer server;

    public ChatSockets(ClubServer server) {
        this.server = server;
    }

    public WebSocketListener connect(String memberNumber, String password) throws Exception {
        WebSocketListener listener = new WebSocketListener(socketUrl(signIn(memberNumber, password)));
        // Polls every 20 ms for up to 60 seconds. The listener starts connecting with no further
        // call, and the assertion fails the test once the deadline passes instead of waiting
        // forever.
        long until = System.currentTimeMillis() + 60_000;
        while (!listener.isConnected()) {
            assertTrue("socket did not open", System.currentTimeMillis() < until);
            Thread.sleep(20);
        }
        return listener;
    }

    public String signIn(String memberNumber, String password) throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("memberNumber", memberNumber);
        member.addProperty("password", password);
        // The session string sits at response.memberSession; a reply without it fails here with an
        // exception.
        return post("member/validate-member", member).getAsJsonObject("response").get("memberSession").getAsString();
    }

    public String socketUrl(String memberSession) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(servicesRoot() + "member/get-web-socket-url").openConnection();
        // Only a header carries the session, and with no body set the request goes out as a plain
        // GET.
        c.setRequestProperty("memberSession", memberSession);
        return read(c).get("response").getAsString();
    }

    public JsonObject post(String path, JsonObject body) throws Exception {
        // Sends no session header, for calls that need none, such as sign-in and the logout used
        // by the tests.
        return post(path, body, null);
    }

    /** The call as the member of the session makes it. */
    public JsonObject post(String path, JsonObject body, String memberSession) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(servicesRoot() + path).openConnection();
        // A null session sends no header at all.
        if (memberSession != null) {
            c.setRequestProperty("memberSession", memberSession);
        }
        if (body != null) {
            // setDoOutput makes HttpURLConnection send a POST; without a body the request stays a
            // GET, whatever method name the caller used.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return read(c);
    }

    private String servicesRoot() {
        return server.state().clubs().get(0).client().get("servicesRoot").getAsString();
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        // getInputStream throws for a status of 400 or above, so an error reply fails the call
        // instead of being parsed.
        try (InputStream in = c.getInputStream()) {
            // The whole reply is read as UTF-8 and must be a JSON object.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
