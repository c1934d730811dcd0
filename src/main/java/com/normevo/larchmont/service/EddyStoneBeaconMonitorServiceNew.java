/*
 * Runs as a started Android service that ranges for Eddystone beacons and reports the member's
 * location when a known beacon stays in view. onCreate fetches the member's beacon list and
 * location properties. The range listener is installed and ranging started only when the
 * location-properties fetch succeeds. Each range result is sorted nearest first, matched against
 * the member's type-2 beacons by their key-value entries, and passed to putInHoldArea, which
 * throttles and buffers it. handleSendLocation then checks the beacon pairs and sends the location
 * update, whose reply may raise a front-desk check-in event or notification.
 */
package com.normevo.larchmont.service;

import app.beacon2.BeaconId;
import beacon.BeaconManager;
import eddystone.Eddystone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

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

/**
 * Service to perform Beacon monitoring for the member.
 */

public class EddyStoneBeaconMonitorServiceNew extends Service {
    private BeaconManager beaconManager;
    private BeaconId region;
    private Client client;
    private Member member;
    /**
     * Elapsed-realtime millis of the last call that got past the 3000 ms throttle in
     * putInHoldArea; one value is shared by all Eddystones, not kept per beacon.
     */
    private long lastTimeSent;
    private ArrayList<Beacon> beacons;
    private MemberLocationProperties loadMemberLocationProperty;
    MemberManager memberManager;
    private boolean clearToSendLocation = true;
    /**
     * Member beacons compared against scan results; each load callback replaces this reference
     * rather than adding to it.
     */
    private ArrayList<Beacon> listMemberBeacons = new ArrayList<>();
    private final int MEMBER_TRACKER_DEVICE_TYPE_BEACON = 1;
    private ArrayList<Integer> beaconIdsToSend = new ArrayList<>();
    NetworkOperations networkOperations;
    private String scanId;
    private BaseApplication baseApplication;
    /**
     * Device id of the last beacon whose location was sent; set to -1 on create and on destroy.
     */
    private int lastBeaconId = -1;
    /**
     * Last Eddystone for which handleSendLocation ran; an equal Eddystone is dropped at once in
     * putInHoldArea, and one with the same identifier is kept waiting in the buffer.
     */
    private Eddystone lastEddyStone = null;

    /**
     * For an Eddystone whose identifier matches a type-2 member beacon's "value" entry, the beacon
     * pairs decide whether to send. Example with pairs (4,5) and (7,8): device id 7 fails the
     * first pair, so the flag turns false, then matches the second, turns true and breaks, so the
     * location is sent; device id 9 fails both and nothing is sent. The pairs come from the field
     * set by the location-properties callback.
     */
    private void handleSendLocation(Eddystone beaconId) {

        if (beaconId != null) {
            for (Beacon member : getListMemberBeacons()) {
                if (member.getDeviceType() == 2) {
                    for (HashMap<String, String> contacts : member.getKeyValues()) {
                        if (contacts.get("value").equalsIgnoreCase(beaconId.identifier)) {
                            // The flag is reset for each matching entry. It stays true only if the
                            // device id is the front or rear beacon of some pair, and it stays
                            // true when there are no pairs.
                            setClearToSendLocation(true);
                            for (BeaconPairs m : memberLocationProperties.getBeaconPairs()) {
                                if (member.getDeviceId() != m.getFrontBeaconId() && member.getDeviceId() != m.getRearBeaconId()) {
                                    Utilities.log("Check In Beacon Found --> : ", member.getDeviceName());
                                    setClearToSendLocation(false);
                                } else {
                                    setClearToSendLocation(true);
                                    break;
                                }
                            }
                            if (isClearToSendLocation()) {
                                Utilities.log("SDK Found --> : ", member.getDeviceName());
                                lastBeaconId = member.getDeviceId();
                                // The member id is read from preferences, not from the member
                                // field.
                                updateMemberLocation(lastBeaconId, preferenceHelper.getMember().getMemberId());
                                // This break leaves only the key-value loop, so other member
                                // beacons whose entries match the same identifier are still
                                // checked and can send as well.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An Eddystone must pass the throttle twice before any send: the first accepted call only adds
     * a buffer entry that expires 3000 ms later, and a later accepted call after that expiry
     * sends. Example: accepted at 10000 ms, the entry expires at 13000, and the next accepted call
     * at 13500 finds it expired and sends. Calls within 3000 ms of the last accepted call do
     * nothing, so in one range callback the nearest match is usually the one that gets through.
     */
    private void putInHoldArea(Eddystone beaconId) {
        if ((getSystemClockTime() - getLastTimeSent()) > 3000) {
            Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), "Time out Check ");
            // The timestamp moves even when the call returns early just below, so a repeated
            // beacon still holds off every other beacon for 3000 ms.
            setmLastClickTime(getSystemClockTime());
            if (lastEddyStone != null && lastEddyStone.equals(beaconId)) {
                return;
            }

            // The map keys are Eddystone objects, so buffering depends on Eddystone's equals and
            // hashCode.
            if (!hashMapBeaconBuffer.containsKey(beaconId)) {
                hashMapBeaconBuffer.put(beaconId, new TimeInfo(getSystemClockTime(), getSystemClockTime() + 3000));
            } else {
                if (hashMapBeaconBuffer.get(beaconId).getExpiryTime() < getSystemClockTime()) {
                    if (lastEddyStone == null) {
                        lastEddyStone = beaconId;
                        Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), "Update Location here First Time");
                        handleSendLocation(beaconId);

                    } else if (!lastEddyStone.identifier.equalsIgnoreCase(beaconId.identifier)) {

                        Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), "Update Location here for " + beaconId.identifier);
                        lastEddyStone = beaconId;

                        handleSendLocation(beaconId);


                    } else {
                        // same beacon as last time: keep it buffered
                        return;
                    }
                }
                // Reached after a send, and also when the entry has not yet expired; in that case
                // the next sighting starts a fresh 3000 ms wait.
                hashMapBeaconBuffer.remove(beaconId);
            }
        }
    }

    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so clock
     * adjustments do not skew the 3000 ms windows.
     */
    public long getSystemClockTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Starts two independent asynchronous loads for the member id held in preferences. Their
     * callbacks can finish in either order, and each stores its result in preferences before
     * reading it back.
     */
    private void handleBeacons() {


        MemberManager manager = new MemberManager(EddyStoneBeaconMonitorServiceNew.this);

        manager.loadMemberBeaconsNew(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    beacons = (ArrayList<Beacon>) response.getResponse();
                    preferenceHelper.putMemberBeaconsNew(beacons);
                    setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                }

            }
        });

        manager.loadMemberLocationProperty(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    loadMemberLocationProperty = (MemberLocationProperties) response.getResponse();
                    preferenceHelper.putMemberLocationProperties(loadMemberLocationProperty);
                    // Re-reads the beacon list from preferences, so ranging starts with whatever
                    // list is stored there, whether or not the other load has finished.
                    setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                    // The listener is installed first, and the fields it depends on are set below,
                    // all before startRangeMonitoring, so they are in place by the time results
                    // arrive.
                    initRangeMonitor();
                    setMemberLocationProperties(preferenceHelper.getMemberLocationProperties());
                    setClient(preferenceHelper.getClient());
                    setMember(preferenceHelper.getMember());
                    baseApplication = (BaseApplication) getApplication();
                    startRangeMonitoring();
                    // Setting the throttle clock here means no Eddystone is accepted until more
                    // than 3000 ms after setup.
                    setmLastClickTime(getSystemClockTime());
                }
            }
        });
    }

    public EddyStoneBeaconMonitorServiceNew() {
    }

    /**
     * Sorts the given list in place by ascending distance and returns that same list; the caller
     * passes a copy, so the listener's own list is unchanged. Example: distances 5, 2, 9 come out
     * as 2, 5, 9.
     */
    private List<Eddystone> calculateNearestBeacon(List<Eddystone> list) {
        Collections.sort(list, new Comparator<Eddystone>() {
            @Override
            public int compare(Eddystone a, Eddystone b) {
                return a.distance - b.distance;
            }
        });
        return list;
    }

    BasePreferenceHelper preferenceHelper;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        lastBeaconId = -1;
        beaconManager = new BeaconManager(this);
        preferenceHelper = new BasePreferenceHelper(this);

        // The client is read from preferences once here, so every location call uses the client
        // stored at creation time.
        networkOperations=new NetworkOperations(preferenceHelper.getClient()) {};

        handleBeacons();
    }

    private void initRangeMonitor() {
        beaconManager.setRangeListener(new BeaconManager.EddystoneListener() {
            @Override
            public void onEddystonesFound(List<Eddystone> eddyStones) {

                // A null or empty result does nothing, so the last sent location stands until
                // another beacon is accepted.
                if (eddyStones != null && !eddyStones.isEmpty()) {
                    for (Eddystone b : eddyStones) {
                        Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), b.identifier + "\n");
                    }

                    for (Eddystone e : calculateNearestBeacon(new ArrayList<>(eddyStones))) {
                        for (Beacon b : getListMemberBeacons()) {
                            // Only device type 2 entries are compared, the same filter
                            // handleSendLocation applies.
                            if (b.getDeviceType() == 2) {
                                for (HashMap<String, String> contacts : b.getKeyValues()) {
                                    // Eddystones are considered nearest first. Each is forwarded
                                    // once for each matching key-value entry, and the throttle
                                    // absorbs the repeats.
                                    if (contacts.get("value").equalsIgnoreCase(e.identifier)) {
                                        Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), " Send: " + e.identifier);
                                        putInHoldArea(e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    public void startRangeMonitoring() {
        // Ranging begins when the beacon manager reports its service ready, not when this method
        // returns.
        beaconManager.setServiceReadyListener(new BeaconManager.ServiceReadyListener() {
            @Override
            public void onServiceReady() {
                beaconManager.startRanging();
            }
        });

    }

    /**
     * The update is enqueued asynchronously, and the try covers only building and enqueuing the
     * call, not the reply callback that runs later. On a reply, each intent carrying the
     * front-desk check-in id stores the beacon id. It then either notifies the live activity's
     * observable or records a pending check-in and posts a notification.
     */
    private void updateMemberLocation(final Integer beaconId, int memberId) {

        try {

            OnFetchData onFetchData = new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The raw response is decoded to MemberIntend and put back into the response,
                    // so anything else that reads it sees the decoded object.
                    MemberIntend memberIntend = (MemberIntend) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberIntend.class);
                    response.setResponse(memberIntend);
                    if (memberIntend != null && memberIntend.getIntends() != null && !memberIntend.getIntends().isEmpty()) {

                        for (Intend id : memberIntend.getIntends()) {
                            if (id.getIntendId() == Intend.INTEND_FRONT_DESK_CHECK_IN) {
                                preferenceHelper.putBeaconId(beaconId);
                                if (baseApplication.isActivityLive()) {
                                    baseApplication.getIndentObservable().notifyOthers(id);
                                } else {
                                    preferenceHelper.putCheckInNotification();
                                    Utilities.postCheckInNotification(EddyStoneBeaconMonitorServiceNew.this, "By tapping you will be able to check-in", getResources().getString(R.string.app_name), "");
                                }
                            }
                        }
                    }
                }
            };
            // Both ids are sent as decimal strings; the boxed beaconId is unboxed here.
            networkOperations.get(onFetchData).updateMemberLocation(Integer.toString(memberId), Integer.toString(beaconId)).enqueue(networkOperations.getCallBack(onFetchData));
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is not used, and recreation runs onCreate and its loads again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        lastBeaconId = -1;
        Utilities.log("Beacon service", "onDestroy");
        // Disconnecting the beacon manager stops the ranging started in startRangeMonitoring.
        beaconManager.disconnect();
    }

    /**
     * Replaces the list reference used both by range matching and by handleSendLocation.
     */
    public void setListMemberBeacons(ArrayList<Beacon> listMemberBeacons) {
        this.listMemberBeacons = listMemberBeacons;
    }


    public ArrayList<Beacon> getListMemberBeacons() {
        return listMemberBeacons;
    }

    private MemberLocationProperties memberLocationProperties;

    public MemberLocationProperties getMemberLocationProperties() {
        return memberLocationProperties;
    }

    public void setMemberLocationProperties(MemberLocationProperties memberLocationProperties) {
        this.memberLocationProperties = memberLocationProperties;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public ArrayList<Integer> getBeaconIdsToSend() {
        return beaconIdsToSend;
    }

    public void setBeaconIdsToSend(ArrayList<Integer> beaconIdsToSend) {
        this.beaconIdsToSend = beaconIdsToSend;
    }

    public void setClearToSendLocation(boolean clearToSendLocation) {
        this.clearToSendLocation = clearToSendLocation;
    }

    public boolean isClearToSendLocation() {
        return clearToSendLocation;
    }

    public long getLastTimeSent() {
        return lastTimeSent;
    }

    public void setLastTimeSent(long lastTimeSent) {
        this.lastTimeSent = lastTimeSent;
    }

    /**
     * Sets the same throttle timestamp as setLastTimeSent.
     */
    private void setmLastClickTime(long lastTimeSent) {
        this.lastTimeSent = lastTimeSent;
    }

    /**
     * Maps each buffered Eddystone to when it entered the buffer and when its 3000 ms wait ends;
     * entries leave only through the remove in putInHoldArea.
     */
    HashMap<Eddystone, TimeInfo> hashMapBeaconBuffer = new HashMap<Eddystone, TimeInfo>();
}
