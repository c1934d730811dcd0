/*
 * Resolves a beacon accepted by isKnownBeacon into a Beacon2 with the UUID, major and minor
 * returned by CloudApi.fetchBeaconInfo. resolve checks the login state and hands the beacon to a
 * LoadingCache, whose loader performs the request; a result reaches the caller's
 * SecureRegionCallback only when the lookup succeeds with a non-null response.
 */
package app.nearby;

import app.beacon2.Beacon2;
import app.estimote.EstimoteLog;
import app.estimote.EstimoteUuids;
import app.estimote.LoadingCache;
import app.serial.CloudApi;
import app.callbacks.Callback;
import app.model.SecureRegionResponse;
import app.errors.CloudError;

public class SecureRegionResolver {
    /**
     * The loader maps a 404 error to a null result and every other error to onFailure.
     */
    private final LoadingCache resolver = new LoadingCache(new LoadingCache.Loader() {
        @Override
        public void load(Object obj, LoadingCache.Callback2 callback) {
            fetchRegion((Beacon2) obj, callback);
        }

        public void fetchRegion(final Beacon2 beacon2, final LoadingCache.Callback2 callback) {
            SecureRegionResolver.this.createService().fetchBeaconInfo(beacon2.getProximityUuid(), beacon2.getMajor(), beacon2.getMinor(), new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    deliver((SecureRegionResponse) obj);
                }

                @Override
                public void onFailure(CloudError apiError) {
                    // an unknown beacon resolves to nothing instead of failing
                    if (apiError.code == 404) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure();
                    }
                }

                public void deliver(SecureRegionResponse secureRegionResponse) {
                    callback.onSuccess(secureRegionResponse);
                }
            });
        }
    });

    /**
     * Protected so a subclass can supply another CloudApi, and isConfigured another login check.
     */
    protected CloudApi createService() {
        return CloudApi.getInstance();
    }

    public interface SecureRegionCallback {
        void onResolved(Beacon2 beacon2);
    }

    protected boolean isConfigured() {
        return CloudApi.isLoggedIn();
    }

    public void resolve(final Beacon2 beacon2, final SecureRegionCallback secureRegionCallback) {
        if (EstimoteUuids.isKnownBeacon(beacon2)) {
            if (!isConfigured()) {
                EstimoteLog.warn("SecureRegion used without AppID and AppToken being set. See EstimoteSDK#initialize in order to resolve Secure UUID beacons");
                // Returns without calling the callback when not logged in; only a warning is
                // logged.
                return;
            }
            this.resolver.load(beacon2, new LoadingCache.Callback2() {
                // Failures are dropped, and the caller's callback is not invoked.
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Object obj) {
                    resolved((SecureRegionResponse) obj);
                }

                public void resolved(SecureRegionResponse secureRegionResponse) {
                    // A null response comes from the 404 path and produces no callback.
                    if (secureRegionResponse != null) {
                        // Only uuid, major and minor come from the response; MAC address, measured
                        // power and RSSI come from the scanned beacon.
                        secureRegionCallback.onResolved(new Beacon2(secureRegionResponse.uuid, beacon2.getMacAddress(), secureRegionResponse.major, secureRegionResponse.minor, beacon2.getMeasuredPower(), beacon2.getRssi()));
                    }
                }
            });
        }
    }
}
