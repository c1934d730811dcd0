/*
 * Sends a heartbeat every five seconds for as long as it runs: a self-reposting Runnable on a
 * Handler posts a HEART_BEAT WebSocketEvent with a null payload to the default EventBus.
 * Construction starts the loop, and stopWatchDog ends it by clearing the handler's queue. The
 * Handler is bound to the thread that constructs this object, so that thread needs a Looper and
 * runs every heartbeat.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.os.Handler;

import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import org.greenrobot.eventbus.EventBus;

public class ChatConnectionWatchDog {

    private Context context;
    /**
     * Delay in milliseconds, used both for the first heartbeat and between later ones.
     */
    private long WAIT_TIME = 5000;
    Handler handler;
    private Runnable runnable;

    public Context getContext() {
        return context;
    }

    public ChatConnectionWatchDog(Context context){
        this.context = context;
        this.handler =  new Handler();
        startWatchDog();

    }

    /**
     * Start Chat connection Watch Dog to check connection
     */
    private void  startWatchDog(){
        try {
            // Reposts itself after each run, so the loop goes on until stopWatchDog removes it; a
            // failed post is only logged and the next heartbeat is still scheduled.
            this.runnable = new Runnable() {
                @Override
                public void run() {

                    try {
                        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.HEART_BEAT, null));
                    }catch (Exception e){
                        Utilities.log(e);
                    }
                    Utilities.log(ChatConnectionWatchDog.class.getSimpleName(),"Watch Dog Running");

                    handler.postDelayed(runnable, WAIT_TIME);
                }
            };
            // Clears anything already queued first, so only one heartbeat Runnable is ever pending
            // on this handler.
            stopWatchDog();
            this.handler.postDelayed(runnable, WAIT_TIME);
        }catch (Exception e){
            Utilities.log(e);
            stopWatchDog();
        }
    }

    /**
     * Stop Watch Dog
     */
    public void stopWatchDog(){
        try {
            if (this.handler != null) {
                Utilities.log(ChatConnectionWatchDog.class.getSimpleName(),"Watch Dog Stopped");
                // A null token removes every pending callback and message on this handler, not
                // just the heartbeat.
                this.handler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }
}
