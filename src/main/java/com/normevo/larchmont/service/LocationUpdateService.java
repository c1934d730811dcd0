/*
 * Runs as a sticky background service that, once a stored member and parking list exist, connects
 * a Google API client and asks the fused location provider for high-accuracy fixes every 7 s, no
 * faster than every 3.5 s. Each fix uploads the stored shuttle's position and then checks every
 * parking in turn. For each parking a five-slot ring of recent distances is averaged over its
 * non-zero entries, and the whole-metre result drives an enter/exit test. Entry sends a
 * member-entered request and marks that parking; leaving past the radius plus a 10 m margin clears
 * the mark locally.
 */
package com.normevo.larchmont.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.parking.ParkingManager;
import com.normevo.larchmont.dao.parking.ParkingRequest;
import com.normevo.larchmont.dao.shuttledriver.Shuttle;
import com.normevo.larchmont.dao.shuttledriver.ShuttleDriverManager;
import com.normevo.larchmont.dao.shuttledriver.ShuttleLocation;
import com.normevo.larchmont.dao.shuttledriver.ShuttleLocationRequest;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LocationUpdateService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Requested fix interval in milliseconds; the fastest interval below is derived from it as
     * 7000 / 2 = 3500 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 7000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    protected static final String TAG = "LocationUpdateService";
    /**
     * Size of each parking's ring of recent distances, and the point where its write index wraps
     * back to 0.
     */
    private final int NO_OF_AVERAGE_DISTANCE = 5;
    protected static final String LAST_UPDATED_TIME_STRING_KEY = "last-updated-time-string-key";
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    /**
     * Starts true, so onConnected begins updates at once; only startUpdatesButtonHandler writes
     * it, and only to true.
     */
    protected Boolean mRequestingLocationUpdates = true;
    protected static final String REQUESTING_LOCATION_UPDATES_KEY = "requesting-location-updates-key";
    ParkingManager parkingManager;
    ShuttleDriverManager shuttleDriverManager;
    Shuttle shuttle;
    ShuttleLocation shuttleLocation;
    ShuttleLocationRequest shuttleLocationRequest;
    RequestHeader requestHeader;
    int currentHead = 0;
    /**
     * Keyed by a parking's position in parkings; each value is that parking's ring of recent
     * distances in metres, where zero slots count as not yet filled.
     */
    HashMap<Integer, float[]> mapAverageDistances = new HashMap<>();
    private float[] lastDistances = new float[NO_OF_AVERAGE_DISTANCE];
    private float[] lastDistancesTemp;
    protected static final String LOCATION_KEY = "location-key";
    ArrayList<Parking> parkings;
    /**
     * Next write slot in each parking's ring, at the same position as in parkings, cycling 0 to 4.
     */
    private int[] indexes;
    /**
     * True while the device counts as inside lastParking; entry sets both together and exit clears
     * both together.
     */
    private boolean lastParkingState = false;
    private Parking lastParking = null;
    protected Location mCurrentLocation;
    private BasePreferenceHelper preferenceHelper;
    protected String mLastUpdateTime;
    /**
     * Extra metres beyond a parking's radius needed before exit, so a distance hovering right at
     * the radius does not flip between entry and exit on each fix.
     */
    private int PERCISION_EXIT_DISTANCE = 10;

    @Override
    public IBinder onBind(Intent intent) {
        Utilities.log(TAG, "BIND");
        // Returning null means the service cannot be bound and only runs in started form.
        return null;
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request has to exist before connect, since onConnected may call
        // startLocationUpdates, which passes mLocationRequest to the provider.
        createLocationRequest();
        mGoogleApiClient.connect();
    }


    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public Parking getLastParking() {
        return lastParking;
    }

    public boolean isLastParkingState() {
        return lastParkingState;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "Connected to GoogleApiClient");
        if (mCurrentLocation == null) {
            // Without fine or coarse permission the method returns here, so neither the last fix
            // nor periodic updates are requested.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The last known fix is read on a separate thread, so mCurrentLocation may still be
            // null when updates start; every later fix overwrites it in onLocationChanged.
            new Thread(new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                }
            }).start();
            // The time stamp is taken at once, not when the background read finishes.
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        }
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection suspended");
        // Reconnects right away; onConnected then restarts updates because
        // mRequestingLocationUpdates stays true.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only the error code is logged; nothing reconnects from here.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utilities.log(TAG, "ON CREATE");
        preferenceHelper = new BasePreferenceHelper(this);
        // Without a stored member or parking list the service stays idle: no client is built and
        // the managers, request objects and parkings stay null.
        if (preferenceHelper.getMember() == null || preferenceHelper.getParkings() == null) {
            return;
        }
        this.parkings = preferenceHelper.getParkings();
        parkingManager = new ParkingManager(this);
        shuttle = preferenceHelper.getShuttle();
        shuttleDriverManager = new ShuttleDriverManager(this);
        // One header built from the member id is reused by every shuttle upload.
        requestHeader = new RequestHeader(preferenceHelper.getMember().getMemberId());
        shuttleLocationRequest = new ShuttleLocationRequest();
        shuttleLocationRequest.setRequestHeader(requestHeader);

        if (parkings != null) {
            // initMap has to run before the client connects, because calculateDistance reads the
            // rings and the indexes array that it fills.
            initMap(parkings);
            buildGoogleApiClient();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.log(TAG, "Location update service destroyed");
        // The client is only built when a member and parkings are available
        if (mGoogleApiClient == null) {
            return;
        }
        // Updates are removed only while connected, but disconnect is called in either case.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            mCurrentLocation = location;
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
            Log.i(TAG, "Location updated");
            // The shuttle is read from preferences again on each fix, so a newly stored shuttle
            // takes effect on the next fix; a null one skips the upload.
            Shuttle shuttle = preferenceHelper.getShuttle();
            uploadShuttleLocation(location, shuttle);
            // The loop index ties each parking to its ring in mapAverageDistances and its slot in
            // indexes, so parkings must keep the order used by initMap.
            for (int i = 0; i < parkings.size(); i++) {
                Parking parking = parkings.get(i);
                calculateDistance(parking, i);
            }
        } catch (Exception ex) {
            // Any failure is logged and the rest of this fix is skipped.
            Utilities.log(ex);
        }

    }

    private void calculateDistance(Parking parking, int index) {
        try {
            String parkingName = parking.getParkingName();
            Log.i(TAG, "Parking Name: " + parkingName);
            // Only latitude and longitude are copied into fresh Location objects; distanceTo then
            // returns the distance between the two points in metres.
            Location currentLocation = new Location("My Location");
            currentLocation.setLatitude(mCurrentLocation.getLatitude());
            currentLocation.setLongitude(mCurrentLocation.getLongitude());
            Location parkingLocation = new Location("Parking Location");
            parkingLocation.setLatitude(parking.getLatitude());
            parkingLocation.setLongitude(parking.getLongitude());
            float distance = currentLocation.distanceTo(parkingLocation);
            Log.i(TAG, "Parking Name: " + parkingName + " : " + distance);
            // lastDistancesTemp refers to the stored ring, so the write below updates the ring
            // held in mapAverageDistances directly.
            lastDistancesTemp = mapAverageDistances.get(index);
            int currentIndex = indexes[index];
            lastDistancesTemp[currentIndex] = distance;
            indexes[index]++;
            int count = 0;
            float average = 0;
            float sum = 0;
            // Only non-zero slots are averaged, so before the ring fills the average covers fewer
            // fixes: fixes of 40, 50 and 60 m give 150 / 3 = 50; once full, a sixth fix overwrites
            // the first slot and the average covers the latest five.
            for (int j = 0; j < lastDistancesTemp.length; j++) {
                if (lastDistancesTemp[j] > 0) {
                    sum = sum + lastDistancesTemp[j];
                    count = count + 1;
                    Log.i(TAG, "" + lastDistancesTemp[j]);
                }
            }
            Log.i(TAG, "Data: " + sum + " : " + count);
            average = sum / count;
            Log.i(TAG, "Average: " + average);
            // Wraps the write slot after the fifth entry, so index 5 becomes 0 and the oldest
            // distance is replaced next.
            if (indexes[index] == NO_OF_AVERAGE_DISTANCE) {
                indexes[index] = 0;
            }
            // The cast truncates toward zero, so an average of 49.8 m becomes 49.
            int distanceMeters = (int) average;
            handleParkingMechanism(parking, mCurrentLocation, distanceMeters);

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void handleParkingMechanism(Parking parking, Location mCurrentLocation, int distanceMeters) {
        try {
            // Entry case: the averaged distance is inside the radius and this parking is not the
            // marked one; a null lastParking also satisfies the second clause.
            if ((lastParking == null && distanceMeters < parking.getRadius()) ||
                    (lastParking != parking && distanceMeters < parking.getRadius())) {
                // While any parking is marked as entered, entry into another one is ignored until
                // the marked parking is exited.
                if (lastParkingState) {
                    Log.i(TAG, "RETURNING TRUE");
                    return;
                }
                updateParkingState(parking, mCurrentLocation, distanceMeters, true);

            } else if (distanceMeters > (parking.getRadius() + PERCISION_EXIT_DISTANCE) && lastParking == parking) {
                // Reached only for the marked parking once the distance exceeds radius plus 10 m,
                // for example beyond 60 m for a 50 m radius; between 50 and 60 m nothing changes.
                if (!lastParkingState) {
                    Log.i(TAG, "RETURNING FALSE");
                    return;
                }
                // Exit clears only the local mark; no request goes to the server.
                lastParkingState = false;
                setLastParking(null);

            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    private void initMap(ArrayList<Parking> parkings) {
        // Replaces the map built by the field initializer and sizes indexes to the parking count,
        // giving one zero-filled ring per parking.
        mapAverageDistances = new HashMap<Integer, float[]>();
        indexes = new int[parkings.size()];
        for (int i = 0; i < parkings.size(); i++) {
            mapAverageDistances.put(i, new float[NO_OF_AVERAGE_DISTANCE]);
        }
    }

    private void updateParkingState(Parking parking, Location mCurrentLocation, int distance, boolean value) {
        try {
            // Without a stored member, neither the local state nor the server is touched.
            if (preferenceHelper.getMember() != null) {
                // True marks the parking as entered and false clears the mark;
                // handleParkingMechanism passes only true.
                if (value) {
                    setLastParking(parking);
                    lastParkingState = true;
                } else {
                    setLastParking(null);
                    lastParkingState = false;
                }
                ParkingRequest parkingRequest = new ParkingRequest();
                // The request carries the raw device position, while the averaged distance is only
                // logged.
                parkingRequest.setLatitude(mCurrentLocation.getLatitude());
                parkingRequest.setLongitude(mCurrentLocation.getLongitude());
                parkingRequest.setMemberId(preferenceHelper.getMember().getMemberId());
                parkingRequest.setParkingId(parking.getParkingId());
                Log.i(TAG, "SENDING LOCATION:" + parking.getParkingName() + " Radius" + parking.getRadius() + " " + value + " Distance: " + distance);
                parkingManager.memberEneteredParkingRegion(parkingRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The reply does not change any state, so the mark set above stays
                        // whatever the server answers.
                        response.isValid();
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then rebuilds state from preferences.
        return START_STICKY;
    }

    /**
     * Logs the current location and posts a check-in notification with the given text.
     */
    private void updateUI(String text) {
        // mCurrentLocation is read without a null check, so at least one fix has to arrive first.
        Utilities.log(TAG, "Lat: " + mCurrentLocation.getLatitude() + "Long: " + mCurrentLocation.getLongitude() + " Time: " + mLastUpdateTime);
        Utilities.postCheckInNotification(this, text, text, text);
    }


    public void setLastParking(Parking lastParking) {
        this.lastParking = lastParking;
    }

    public void setLastParkingState(boolean lastParkingState) {
        this.lastParkingState = lastParkingState;
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // Same gate as in onConnected: either fine or coarse permission is enough to request
        // updates.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Fixes are delivered to this service's onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }


    /**
     * Starts updates only if the flag was false; the view argument is not used.
     */
    public void startUpdatesButtonHandler(View view) {
        if (!mRequestingLocationUpdates) {
            mRequestingLocationUpdates = true;
            startLocationUpdates();
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    private void uploadShuttleLocation(Location location, Shuttle shuttle) {
        if (shuttle == null || location == null) {
            return;
        }
        try {
            // Each fix puts a new ShuttleLocation into the shared request, while the header set in
            // onCreate stays unchanged.
            shuttleLocation = new ShuttleLocation(shuttle, location.getLatitude(), location.getLongitude());
            shuttleLocationRequest.setShuttleLocation(shuttleLocation);
            shuttleDriverManager.updateShuttleLocation(shuttleLocationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Only a valid response's payload is logged, cast to String; a failed cast is
                    // caught and logged.
                    if (response.isValid()) {
                        try {
                            Log.i(TAG, (String) response.getResponse());
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }
}
