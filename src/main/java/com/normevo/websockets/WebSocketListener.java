/*
 * Opens one OkHttp WebSocket per instance and bridges it to the default EventBus. Server callbacks
 * for open, text and failure are decrypted with nsKey when encryption is on, then posted as
 * WebSocketEvent objects. onMessageEvent listens on the same bus and turns SEND and DISCONNECT
 * events into outgoing frames or a close. The webSocket field is set in onOpen and cleared in
 * onClosed, and isConnected gates outgoing traffic on it. The static instance is shared through
 * getInstance and dropped in resetClient, so the next getInstance call opens a fresh connection.
 */
package com.normevo.websockets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;
import com.normevo.websockets.utils.EncryptionDecryption;
import com.normevo.websockets.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

@Instrumented
public class WebSocketListener extends okhttp3.WebSocketListener implements WebSocketOperations   {

    private String TAG = "WebSocketListener";

    private boolean encryptionEnabled = false;

    public WebSocketListener(String postUrl)
    {
        // A null or empty URL leaves client, request and webSocket null, so sendMessage does
        // nothing and isConnected stays false.
        if(null!=postUrl && !postUrl.isEmpty()) {
            try {
                client = new OkHttpClient();
                Request.Builder builder = new Request.Builder().url(postUrl);
                request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder);

                // newWebSocket connects asynchronously; the webSocket field is only assigned
                // later, when onOpen fires.
                client.newWebSocket(request, this);

                // Registering makes onMessageEvent receive every WebSocketEvent, including the
                // ones this class posts itself.
                EventBus.getDefault().register(this);
            }
            catch (Exception e)
            {
                Utils.log(e);
            }
        }
    }

    private String nsKey;

    /**
     * The encryption settings are stored only when the URL passes the check and the connection
     * setup does not throw.
     */
    public WebSocketListener(String postUrl, boolean encryptionEnabled, String nsKey)
    {
        if(null!=postUrl && !postUrl.isEmpty()) {
            try {
                client = new OkHttpClient();
                Request.Builder builder = new Request.Builder().url(postUrl);
                request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder);

                client.newWebSocket(request, this);
                EventBus.getDefault().register(this);

                this.encryptionEnabled = encryptionEnabled;
                this.nsKey = nsKey;
            }
            catch (Exception e)
            {
                Utils.log(e);
            }
        }
    }
    public static WebSocketListener instance;

    /**
     * The arguments are used only on the first call; while an instance exists it is returned
     * unchanged, whatever URL is passed.
     */
    public static WebSocketListener getInstance(String postUrl){
        if(instance==null)
            instance=new WebSocketListener(postUrl);
        return instance;
    }

    public static WebSocketListener getInstance(String postUrl, boolean encryptionEnabled, String nsKey){
        if(instance==null)
            instance=new WebSocketListener(postUrl, encryptionEnabled, nsKey);
        return instance;
    }

    private WebSocket webSocket;
    private OkHttpClient client;

    private Request request;

    /**
     * Runs on failure and on close. It posts CONNECTION_DISCONNECTED before unregistering, so no
     * subscriber misses it, then cancels queued calls and clears the singleton.
     */
    private void resetClient(){
        try {
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.CONNECTION_DISCONNECTED, null));
            EventBus.getDefault().unregister(this);
            client.dispatcher().cancelAll();
            client=null;
            instance=null;
        }
        catch (Exception e){
            Utils.log(e);
        }
    }

    public void disconnect(){
        try {
            // 1000 is the normal-closure code; a null webSocket throws here and the catch swallows
            // it.
            webSocket.close(1000, "App killed");
        }
        catch (Exception e){
            Utils.log(e);
        }
    }

    public boolean isConnected(){
        // True from onOpen until onClosed clears the field.
        return this.webSocket!=null;
    }

    public void sendMessage(String msg){
        try {
            if(msg!=null && !msg.isEmpty() && client!=null && webSocket!=null) {
                // Plain text is sent when encryption is off or no key was supplied.
                if(encryptionEnabled && null!=nsKey)
                    msg = EncryptionDecryption.encrypt(msg, nsKey);
                webSocket.send(msg);
                writeLog(msg);
            }
        }
        catch (Exception e){
            Utils.log(e);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        try {
            this.webSocket = webSocket;
            // response.message() is the HTTP reason phrase of the upgrade response, forwarded as
            // the CONNECTION_OPENED payload.
            onMessageInfo(response.message());
        }
        catch (Exception e){
            Utils.log(e);
        }
    }

    public void onMessageInfo(String msg){
        try {
            if(encryptionEnabled && null!=nsKey)
                msg = EncryptionDecryption.decrypt(msg, nsKey);
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.CONNECTION_OPENED, msg));
        }
        catch (Exception e){
            Utils.log(e);
        }
    }

    public void onMessageError(String msg){
        try {
            // decrypt returns its input when decoding or decryption throws, so plain error text
            // still reaches subscribers.
            if(encryptionEnabled && null!=nsKey)
                msg = EncryptionDecryption.decrypt(msg, nsKey);
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.ERROR, msg));
        }
        catch (Exception e){
            Utils.log(e);
        }
    }

    public void onMessageReceived(String msg){
        try {
            if(encryptionEnabled && null!=nsKey)
                msg = EncryptionDecryption.decrypt(msg, nsKey);

            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.RECEIVED, msg));
        }
        catch (Exception e){
            Utils.log(e);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // Only text frames are decrypted and posted; the binary-frame callback below does nothing
        // further.
        onMessageReceived(text);
        writeLog("OnMessage received: " + text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        writeLog("Failure: "+response);

        // resetClient unregisters this instance first, so the ERROR event from onMessageError
        // reaches only other subscribers.
        resetClient();
        onMessageError("Unable to connect"+response);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        writeLog("Closing: "+reason);

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        try {
            // Clearing the field makes isConnected false, which stops onMessageEvent from sending.
            this.webSocket = null;
            writeLog("Closed: " + reason);
            resetClient();
        }
        catch (Exception e){
            Utils.log(e);
        }
    }


    @Subscribe
    public void onMessageEvent(WebSocketEvent wsEvent) {
       try {
           if(null!=wsEvent.getMessage())
               Log.e(TAG, wsEvent.getMessage());

           // Events arriving before onOpen or after onClosed are dropped; RECEIVED, ERROR and
           // connection events fall through the switch untouched.
           if(isConnected()) {
               switch (wsEvent.getMessageType()) {
                   case SEND:
                       sendMessage(wsEvent.getMessage());
                       break;
                   case DISCONNECT:
                       disconnect();
                       break;
               }
           }
        }
        catch (Exception e){
           Utils.log(e);
        }
    }


    // Logging is disabled.
    private void writeLog(String logger) {
    }
}
