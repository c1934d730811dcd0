/*
 * Contract for a WebSocket link: send a text message, disconnect, and ask whether it is connected.
 */
package com.normevo.websockets;

public interface WebSocketOperations {

    void sendMessage(String msg);

    void disconnect();

    boolean isConnected();
}
