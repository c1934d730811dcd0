/*
 * Sets up a beacon scanner when the service is created, and restores the cached member beacons,
 * location properties, client and member from preferences. onStartCommand asks the system to
 * recreate the service if it is killed. onBind returns null, so the service can only be started,
 * not bound.
 */
package com.normevo.larchmont.service;

import app.beacon2.BeaconId;
import beacon.BeaconManager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberBeacon;
import com.normevo.larchmont.dao.member.model.MemberLocationProperties;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

@Deprecated
public class BeaconMonitorService extends Service {

    private BaseApplication baseApplication;
    private BeaconId region;
    private BeaconManager beaconManager;
    /**
     * Starts as true; only the setter changes it.
     */
    private boolean clearToSendLocation = true;
    private MemberLocationProperties memberLocationProperties;
    private Client client;
    private Member member;
    BasePreferenceHelper preferenceHelper;
    MemberManager memberManager;
    NetworkOperations networkOperations;
    private ArrayList<MemberBeacon> listMemberBeacons = new ArrayList<MemberBeacon>();
    private ArrayList<Integer> beaconIdsToSend = new ArrayList<Integer>();
    /**
     * -1 is the starting value, and onCreate and onDestroy both set it back to -1.
     */
    private int lastBeaconId = -1;


    public BeaconMonitorService() {
    }

    public boolean isClearToSendLocation() {
        return clearToSendLocation;
    }

    public void setClearToSendLocation(boolean clearToSendLocation) {
        this.clearToSendLocation = clearToSendLocation;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; callers must use startService.
        return null;
    }

    private void initRangeMonitor() {
        // Passes the two durations 2000 and 1000 to the scanner. This needs beaconManager, so it
        // must run after the manager is built in onCreate.
        beaconManager.setScanPeriod(2000L, 1000L);
    }

    public ArrayList<Integer> getBeaconIdsToSend() {
        return beaconIdsToSend;
    }

    public void setBeaconIdsToSend(ArrayList<Integer> beaconIdsToSend) {
        this.beaconIdsToSend = beaconIdsToSend;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public ArrayList<MemberBeacon> getListMemberBeacons() {
        return listMemberBeacons;
    }

    public void setListMemberBeacons(ArrayList<MemberBeacon> listMemberBeacons) {
        this.listMemberBeacons = listMemberBeacons;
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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No per-start work happens here; all setup lives in onCreate. START_STICKY makes the
        // system recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        lastBeaconId = -1;
        beaconManager = new BeaconManager(this);
        preferenceHelper = new BasePreferenceHelper(this);
        // preferenceHelper must exist before any cached value is read, and beaconManager must
        // exist before initRangeMonitor uses it on the next line.
        setListMemberBeacons(preferenceHelper.getMemberBeacons());
        initRangeMonitor();
        setMemberLocationProperties(preferenceHelper.getMemberLocationProperties());
        setClient(preferenceHelper.getClient());
        setMember(preferenceHelper.getMember());
        // Uses the client stored just above, so setClient must run first. The empty braces create
        // an anonymous subclass.
        networkOperations = new NetworkOperations(getClient()) {};
        baseApplication = (BaseApplication) getApplication();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastBeaconId = -1;
        Utilities.log("Beacon service", "onDestroy");
    }

}
