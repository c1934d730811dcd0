/*
 * Turns event-bus messages into view calls for the tabbed screen. registerEventBus and
 * unRegisterBus check isRegistered first, so repeated calls are harmless. onMessageEvent
 * dispatches on message type. SHOW_DOT goes to handleMenuDot. RECEIVED is parsed with Gson into a
 * SocketResponse for handleSocketActions. REFRESH_INDEX hides the new-feed indicator, and LOAD
 * simulates a home tab tap. manageBottomTab only forwards to the view's showMarkedOption, so tab
 * state lives in the fragment.
 */
package com.normevo.larchmont.newdesign.front;

import android.content.Context;

import com.google.gson.Gson;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeAbstractPOpsImpl implements HomeAbstractPOperations {

    private Context context;
    private HomeAbstractOperations vOps;
    /**
     * A single Gson instance is reused for every parsed RECEIVED message.
     */
    Gson gson=new Gson();

    public HomeAbstractPOpsImpl(Context context, HomeAbstractOperations vOps) {
        setContext(context);
        setvOps(vOps);
    }

    public Context getContext() {
        return this.context;
    }

    public HomeAbstractOperations getvOps() {
        return this.vOps;
    }

    /**
     * Only the string SHOW_DOTS, in any case, shows the dot; every other value hides it, and a
     * null string lands in the catch and is logged.
     */
    public void handleMenuDot(String i) {
        try {
            if(i.equalsIgnoreCase("SHOW_DOTS")){
                vOps.showMenuDot();
            }else{
                vOps.hideMenuDot();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

     /**
      * A null response or any other action number is ignored.
      */
     public void handleSocketActions(SocketResponse response) {
        try {
            if (response != null){
               // 7003: a new feed item is available
               if (response.getAction() == 7003){
                    vOps.showNewFeedButton();
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    public void manageBottomTab(int i) {
        try {
            vOps.showMarkedOption(i);
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    /**
     * ThreadMode.MAIN makes the bus deliver on the main thread, so the view calls below may touch
     * widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("UnusedDeclaration")
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null) {
                event.getMessage();
            }

            // Events with a null message are dropped whatever their type, so a LOAD or
            // REFRESH_INDEX event still needs a non-null message to act.
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case SHOW_DOT:
                        handleMenuDot(event.getMessage());
                        break;
                    case RECEIVED:
                        SocketResponse returnEvent = Utilities.getParsedSocketResponse(gson, event.getMessage());
                        handleSocketActions(returnEvent);
                        break;
                    case REFRESH_INDEX:
                        vOps.hideNewFeedButton();
                        break;
                    case LOAD:
                        vOps.homeMenu();
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    /**
     * EventBus refuses to register the same subscriber twice, so the isRegistered check keeps
     * repeated calls from throwing.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setvOps(HomeAbstractOperations vOps) {
        this.vOps = vOps;
    }

    /**
     * Unregisters only when registered, so onDestroy and initPresenters can both call it without
     * error.
     */
    public void unRegisterBus() {
        try {
            if ((EventBus.getDefault().isRegistered(this))) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
