/*
 * Runs a foreground service that fetches the member's beacon list and location properties, starts
 * Eddystone scanning, and reports the member's location when a configured beacon is seen twice
 * over time. Control passes from onCreate to handleBeacons, then loadProperties, then
 * starManagingBeacons, which registers the scan listener and starts scanning. Sightings go through
 * putInHoldArea, which throttles them, then handleSendLocation, which checks beacon pairs, and
 * finally updateMemberLocation, which posts to the server and handles check-in intents. Shared
 * state includes the preference cache, the sighting buffer, the lastTimeSent throttle and
 * lastEddyStone. The service stops itself when no member or no beacons are found, or when a local
 * broadcast asks it to.
 */
package com.normevo.larchmont.service;

import app.beacon2.BeaconId;
import beacon.BeaconManager;
import eddystone.Eddystone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.Beacon;
import com.normevo.larchmont.dao.beacon.BeaconPairs;
import com.normevo.larchmont.dao.member.model.Intend;
import com.normevo.larchmont.dao.member.model.MemberIntend;
import com.normevo.larchmont.dao.member.model.MemberLocationProperties;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EddyStoneBeaconMonitorService extends Service {

    public static final BeaconId ALL_ESTIMOTE_BEACONS_REGION = new BeaconId("regionId", null, null, null);
    private BaseApplication baseApplication;
    private BeaconId region;
    private BeaconManager beaconManager;
    private final int MEMBER_TRACKER_DEVICE_TYPE_BEACON = 1;
    private MemberLocationProperties memberLocationProperties;
    private MemberLocationProperties loadMemberLocationProperty;
    private Client client;
    private Member member;
    BasePreferenceHelper preferenceHelper;
    MemberManager memberManager;
    NetworkOperations networkOperations;
    private ArrayList<Beacon> beacons;
    /**
     * Maps a sighted Eddystone to a TimeInfo that holds the time it was first buffered and that
     * time plus 3000 ms. putInHoldArea adds entries and removes them.
     */
    HashMap<Eddystone, TimeInfo> hashMapBeaconBuffer = new HashMap<>();
    private boolean clearToSendLocation = true;
    private ArrayList<Beacon> listMemberBeacons = new ArrayList<Beacon>();
    private ArrayList<Integer> beaconIdsToSend = new ArrayList<Integer>();
    private int lastBeaconId = -1;
    /**
     * Holds the elapsedRealtime value, in milliseconds, of the last sighting accepted by
     * putInHoldArea. starManagingBeacons sets it when scanning starts. Any sighting within 3000 ms
     * of it is ignored, whichever beacon it comes from.
     */
    private long lastTimeSent;

    public ArrayList<Integer> getBeaconIdsToSend() {
        return beaconIdsToSend;
    }

    public void setBeaconIdsToSend(ArrayList<Integer> beaconIdsToSend) {
        this.beaconIdsToSend = beaconIdsToSend;
    }

    public boolean isClearToSendLocation() {
        return clearToSendLocation;
    }

    public void setClearToSendLocation(boolean clearToSendLocation) {
        this.clearToSendLocation = clearToSendLocation;
    }

    public ArrayList<Beacon> getListMemberBeacons() {
        return listMemberBeacons;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public MemberLocationProperties getMemberLocationProperties() {
        return memberLocationProperties;
    }

    public void setMemberLocationProperties(MemberLocationProperties memberLocationProperties) {
        this.memberLocationProperties = memberLocationProperties;
    }

    /**
     * Restored from preferences in onCreate and replaced each time putInHoldArea decides to send a
     * location.
     */
    private Eddystone lastEddyStone = null;
    /**
     * Holds the id returned when scanning starts. onDestroy uses it to stop scanning, and it stays
     * null until the scanner reports ready.
     */
    private String scanId;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setListMemberBeacons(ArrayList<Beacon> listMemberBeacons) {
        this.listMemberBeacons = listMemberBeacons;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Any in-process broadcast with the finish action registered below stops the service and
     * removes its notification.
     */
    private BroadcastReceiver stopService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "BroadCast Received");
                stopForegroundService();
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    };

    private void registerBroadCastReceiver() {
        try {
            // LocalBroadcastManager delivers only broadcasts sent inside this app process.
            LocalBroadcastManager.getInstance(EddyStoneBeaconMonitorService.this).registerReceiver(stopService, new IntentFilter("com.nsplus.finishService"));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void unRegisterBroadCastReceiver() {
        try {
            if (stopService != null) {
                LocalBroadcastManager.getInstance(EddyStoneBeaconMonitorService.this).unregisterReceiver(stopService);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Registration happens on each start request, not in onCreate. With START_STICKY this
            // also runs again after the system recreates the service.
            registerBroadCastReceiver();
        } catch (Exception e) {
            Utilities.log(e);
        }
        return START_STICKY;
    }

    /**
     * Sorts the given list in place by ascending rssi and returns that same list. For example,
     * readings of -50 and -90 come out as -90 then -50, so the strongest signal ends up last.
     */
    private List<Eddystone> calculateNearestBeacon(List<Eddystone> eddystones) {
        Collections.sort(eddystones, new Comparator<Eddystone>() {
            @Override
            public int compare(Eddystone first, Eddystone second) {
                return first.rssi - second.rssi;
            }
        });
        return eddystones;
    }

    private void handleBeacons() {
        try {
            //Fetch Beacons
            memberManager = new MemberManager(this);

            if (preferenceHelper == null) {
                return;
            }

            // getMember() is not null-checked here, because onCreate only calls handleBeacons
            // after confirming a cached member exists.
            memberManager.loadMemberBeaconsNew(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // A valid response with a non-empty list is cached and chains into
                    // loadProperties. An invalid response, or a null or empty list, falls through
                    // and stops the service.
                    if (response.isValid()) {
                        beacons = (ArrayList<Beacon>)response.getResponse();
                        if (beacons != null && !beacons.isEmpty()) {
                            preferenceHelper.putMemberBeaconsNew(beacons);
                            // The list is read back from preferences, so listMemberBeacons holds
                            // whatever the cache returns rather than the response object itself.
                            setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                            loadProperties();
                            return;
                        }
                    }
                    stopForegroundService();
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Beacons not found");
            //Load the previous saved beacons list
            if (preferenceHelper.getMemberBeaconsNew() != null) {
                setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                loadProperties();
            } else {
                stopForegroundService();
            }
        }
    }

    private void initRangeMonitor() {
        // For each scan result, every member beacon with device type 2 is checked: each of its
        // key-value maps' "value" entry is compared, ignoring case, with each sighted identifier.
        // Every match goes to putInHoldArea, so one scan can feed several sightings.
        beaconManager.setEddystoneListener(new BeaconManager.EddystoneListener() {
            @Override
            public void onEddystonesFound(List<Eddystone> eddystones) {
                if (eddystones == null || eddystones.isEmpty()) {
                    return;
                }

                for (Eddystone eddyStone : eddystones) {
                    Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), eddyStone.identifier + "\n");
                }

                // Only member beacons whose device type is 2 take part in matching.
                for (Beacon beacon : getListMemberBeacons()) {
                    if (beacon.getDeviceType() == 2) {
                        for (HashMap<String, String> keyValues : beacon.getKeyValues()) {
                            //Each eddy stone found is matched against the beacon
                            for (Eddystone eddyStone : eddystones) {
                                if (keyValues.get("value").equalsIgnoreCase(eddyStone.identifier)) {
                                    Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), " Send: " + eddyStone.identifier);
                                    putInHoldArea(eddyStone);
                                }
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * A beacon must pass the 3000 ms throttle twice before a location is sent. For example, with
     * lastTimeSent at 6000, a sighting at 10000 is buffered with expiry 13000 and lastTimeSent
     * becomes 10000. A later accepted sighting of that beacon at 13500 finds the entry expired,
     * sends, and removes it. If an accepted sighting arrives before expiry, the entry is dropped
     * without sending, and the next accepted sighting starts over.
     */
    private void putInHoldArea(Eddystone inEddyStone) {
        //Check if a certain amount of time has passed since the last click
        if (getSystemClockTime() - getLastTimeSent() > 3000) {
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Time out Check ");
            setmLastClickTime(getSystemClockTime());
            //If the eddy stone is not same as the last eddy stone and controlling hap area count is grater than one do nothing
            if (lastEddyStone != null && !lastEddyStone.equals(inEddyStone)) {
            }
            //Update in hold
            if (!hashMapBeaconBuffer.containsKey(inEddyStone)) {
                hashMapBeaconBuffer.put(inEddyStone, new TimeInfo(getSystemClockTime(), getSystemClockTime() + 3000));
            } else {
                //Check Expire time
                if (hashMapBeaconBuffer.get(inEddyStone).getExpiryTime() < getSystemClockTime()) {
                    //Update Location here
                    if (lastEddyStone == null) {
                        Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Update Location here First Time");
                        lastEddyStone = inEddyStone;
                    } else if (!lastEddyStone.identifier.equalsIgnoreCase(inEddyStone.identifier)) {
                        Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Update Location here for new " + inEddyStone.identifier);
                        lastEddyStone = inEddyStone;
                    } else {
                        Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Update Location here for " + inEddyStone.identifier);
                        lastEddyStone = inEddyStone;
                    }
                    handleSendLocation(inEddyStone);
                }
                // Runs whether or not a send happened, so each buffer entry lives for exactly one
                // pair of accepted sightings.
                hashMapBeaconBuffer.remove(inEddyStone);
            }
        }
    }

    /**
     * Finds every member beacon of device type 2 with a key value matching the sighted identifier.
     * For each match it stores the sighting as the last beacon in preferences, then sends only if
     * the beacon's device id appears in a configured pair.
     */
    private void handleSendLocation(Eddystone inEddyStone) {
        try {
            if (preferenceHelper == null || preferenceHelper.getMember() == null || inEddyStone == null) {
                return;
            }
            for (Beacon beacon : getListMemberBeacons()) {
                if (beacon.getDeviceType() == 2) {
                    for (HashMap<String, String> keyValues : beacon.getKeyValues()) {
                        if (keyValues.get("value").equalsIgnoreCase(inEddyStone.identifier)) {
                            // Reset per matching key, then cleared unless some configured pair
                            // has this beacon as front or rear.
                            setClearToSendLocation(true);
                            preferenceHelper.putLastBeacon(inEddyStone);
                            //Avoid Front Rear beacon Sequence Check
                            ArrayList<BeaconPairs> beaconPairs = memberLocationProperties.getBeaconPairs();
                            // Each pair that does not name this beacon clears the flag, and the
                            // first pair that names it as front or rear sets the flag and stops
                            // the loop. For example, device id 7 with pairs (3,4) then (7,9) ends
                            // true and sends; with only (3,4) it ends false and nothing is sent.
                            for (BeaconPairs beaconPair : beaconPairs) {

                                // A beacon can be sent if it is front or rear in some pair; an
                                // empty pair list always allows sending.
                                if ((beacon.getDeviceId() != beaconPair.getFrontBeaconId()) && (beacon.getDeviceId() != beaconPair.getRearBeaconId())) {
                                    Utilities.log("Check In Beacon Found: ", beacon.getDeviceName());
                                    setClearToSendLocation(false);
                                } else {
                                    setClearToSendLocation(true);
                                    break;
                                }
                            }

                            if (isClearToSendLocation()) {
                                Utilities.log("SDK Found --> : ", beacon.getDeviceName());
                                lastBeaconId = beacon.getDeviceId();
                                updateMemberLocation(lastBeaconId, preferenceHelper.getMember().getMemberId());
                                // This break leaves only the key-value loop; the loop over member
                                // beacons continues, so another matching beacon can also send.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed, so a failure here never stops the scan listener.
            Utilities.log(ex);
        }
    }


    /**
     * Needs memberManager from handleBeacons and a cached member. On a valid, non-null response it
     * caches the properties, refreshes the beacon list from preferences, and starts scanning. Any
     * other outcome returns without scanning and without stopping the service.
     */
    private void loadProperties() {
        try {
            if (memberManager == null) {
                return;
            }
            if (preferenceHelper == null) {
                return;
            }
            if (preferenceHelper.getMember() == null) {
                return;
            }
            memberManager.loadMemberLocationProperty(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        loadMemberLocationProperty = (MemberLocationProperties) response.getResponse();
                        if (loadMemberLocationProperty != null) {
                            preferenceHelper.putMemberLocationProperties(loadMemberLocationProperty);
                            setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                            // starManagingBeacons reads the properties back from preferences, not
                            // from this response object.
                            starManagingBeacons();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void stopForegroundService() {
        try {
            // Stop foreground service and remove the notification.
            Log.d(EddyStoneBeaconMonitorService.class.getSimpleName(), "Stop foreground service.");
            // Passing true removes the foreground notification. stopSelf then ends the service,
            // and onDestroy performs the scanner and receiver cleanup.
            stopForeground(true);
            // Stop the foreground service.
            stopSelf();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void starManagingBeacons() {
        try {
            // The listener is set before startRangeMonitoring connects, so the first results have
            // a handler. Properties are loaded before scanning because handleSendLocation reads
            // them.
            initRangeMonitor();
            setMemberLocationProperties(preferenceHelper.getMemberLocationProperties());
            setClient(preferenceHelper.getClient());
            setMember(preferenceHelper.getMember());
            baseApplication = (BaseApplication) getApplication();
            startRangeMonitoring();
            // Setting lastTimeSent to now means every sighting in the first 3000 ms after scanning
            // starts is ignored.
            setmLastClickTime(getSystemClockTime());
        } catch (Exception ex) {
            Utilities.log(ex);
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Crashing");
        }
    }

    @Override
    public void onCreate() {
        preferenceHelper = new BasePreferenceHelper(this);
        // Without a cached member the service does no work and stops at once.
        if (preferenceHelper.getMember() != null) {
            //Do the work only if it passes the 1st filter layer
            lastBeaconId = -1;
            beaconManager = new BeaconManager(this);
            networkOperations = new NetworkOperations(preferenceHelper.getClient()) {};
            // The foreground notification is started right after this fetch is requested.
            handleBeacons();
            // On Android O and later, a channel-based notification with id 2 is used; on older
            // versions an empty Notification with id 1 is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startServiceWithNotification();
            } else {
                startForeground(1, new Notification());
            }
            // Restores the last reported beacon across restarts.
            lastEddyStone = preferenceHelper.getLastBeacon();
        } else {
            stopForegroundService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            lastBeaconId = -1;
            Utilities.log("Beacon service", "onDestroy");
            // Cleanup runs in order: stop the scan by its id, disconnect, then unregister the
            // receiver. An exception in an earlier step skips the later ones and is only logged.
            beaconManager.stopEddystoneScanning(scanId);
            beaconManager.disconnect();
            unRegisterBroadCastReceiver();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Posts an ongoing notification with id 11; the FLAG_ONGOING_EVENT and FLAG_NO_CLEAR flags
     * stop the user from dismissing it.
     */
    public void showNotificationIcon() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(EddyStoneBeaconMonitorService.this);
        builder.setSmallIcon(2131231159);
        builder.setContentText("Beacon Scanning");
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(11, notification);
    }

    /**
     * startNotification uses this as its channel id, while the channel created in
     * startServiceWithNotification uses the package name.
     */
    private String CHANNEL_NAME = "com.normevo.Location.Channel";



    /**
     * Stops the service when no member is cached. Otherwise, on Android O and later, it promotes
     * the service to foreground with notification id 11.
     */
    private void startNotification() {
        try {
            if (preferenceHelper == null || preferenceHelper.getMember() == null) {
                stopForegroundService();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = new Notification.Builder(this, CHANNEL_NAME)
                        .setContentTitle(getString(2131951647))
                        .setContentText("Beacons Scanning")
                        .setSmallIcon(2131231159)
                        .setAutoCancel(true);

                Notification notification = builder.build();
                startForeground(11, notification);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void startServiceWithNotification() {
        try {
            // The package name serves as the channel id, and the local CHANNEL_NAME hides the
            // field of the same name within this method.
            final String CHANNEL_ID = getPackageName(); // Default Channel
            CharSequence CHANNEL_NAME = "Beacons scanning service";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // IMPORTANCE_NONE keeps this channel's notifications silent and out of the
                // notification shade, while still satisfying the foreground requirement.
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);

                mChannel.setLightColor(Color.BLUE);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mChannel);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setOngoing(true)
                        .setSmallIcon(2131231159)
                        .setContentText("Beacons scanning")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_SERVICE);

                Notification notification = notificationBuilder.build();
                // startForeground needs a non-zero id; this one differs from the ids 1 and 11 used
                // elsewhere.
                startForeground(2, notification);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void startRangeMonitoring() {
        // connect is asynchronous, so scanning starts only once the manager reports ready. The
        // returned id is kept for onDestroy.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {

            @Override
            public void onServiceReady() {
                scanId = beaconManager.startEddystoneScanning();
            }
        });
    }

    /**
     * Sends the member id and beacon id as strings to the server. The reply is parsed into a
     * MemberIntend, and each front-desk check-in intent stores the beacon id. If an activity is
     * live, the intent goes to in-app observers; otherwise a pending check-in flag is saved and a
     * notification is posted. A null or empty intent list does nothing.
     */
    private void updateMemberLocation(final Integer beaconId, int memberId) {
        try {
            OnFetchData onFetchData = new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    MemberIntend memberIntend = (MemberIntend) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberIntend.class);
                    // Replaces the raw payload with the parsed object, so later readers of this
                    // Response see the MemberIntend.
                    response.setResponse(memberIntend);
                    if (memberIntend == null || memberIntend.getIntends() == null || memberIntend.getIntends().isEmpty()) {
                        return;
                    }
                    for (Intend intent : memberIntend.getIntends()) {
                        if (intent.getIntendId() == Intend.INTEND_FRONT_DESK_CHECK_IN) {
                            preferenceHelper.putBeaconId(beaconId);
                            if (baseApplication.isActivityLive()) {
                                baseApplication.getIndentObservable().notifyOthers(intent);
                            } else {
                                preferenceHelper.putCheckInNotification();
                                Utilities.postCheckInNotification(EddyStoneBeaconMonitorService.this, "By tapping you will be able to check-in", getResources().getString(R.string.app_name), "");
                            }
                        }
                    }
                }
            };
            // networkOperations was built in onCreate from the cached client. The call is queued,
            // and its result reaches onFetchData through the callback from getCallBack.
            networkOperations.get(onFetchData).updateMemberLocation(Integer.toString(memberId), Integer.toString(beaconId))
                    .enqueue(networkOperations.getCallBack(onFetchData));
        } catch (Exception ex) {
            Utilities.log(ex);
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Crashiing 1");
        }
    }

    public long getSystemClockTime() {
        // elapsedRealtime counts milliseconds since boot, including sleep, so wall-clock changes
        // do not affect the 3000 ms checks.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Writes the same field as setLastTimeSent.
     */
    private void setmLastClickTime(long lastTimeSent) {
        this.lastTimeSent = lastTimeSent;
    }

    public long getLastTimeSent() {
        return lastTimeSent;
    }

    public void setLastTimeSent(long lastTimeSent) {
        this.lastTimeSent = lastTimeSent;
    }
}
