/*
 * Fills in a Nearable's color and item type from its remote cloud status and reports the updated
 * object back. loadStatus sends the nearable through a LoadingCache whose Loader calls
 * CloudApi.fetchRemote with the nearable's identifier. Each such remote lookup also pushes a fresh
 * status for the beacon through registerBeacon. A cloud error reaches the cache as a null success,
 * so every path ends with the callback getting the same nearable, with either cloud values or both
 * fields set to UNKNOWN.
 */
package app.nearby;

import app.estimote.LoadingCache;
import app.serial.CloudApi;

import app.beacon2.DeviceId;
import app.beacon2.Nearable;

import app.callbacks.Callback;

import settings.ColorScheme;
import app.status.BeaconStatus;
import settings.ItemType;

import app.errors.CloudError;

/**
 * Wraps around beacon status retrieval mechanism.
 */
public class BeaconStatusLoader {
    public interface StatusCallback {
        void onStatus(Nearable nearable);
    }

    /**
     * Keys given to this cache are cast to Nearable by its Loader.
     */
    private final LoadingCache loader = new LoadingCache(new LoadingCache.Loader() {
                                                               @Override
                                                               public void load(Object device, final LoadingCache.Callback2 callback) {
                                                                   requestStatus((Nearable) device, callback);
                                                               }

                                                               public void requestStatus(final Nearable nearable, final LoadingCache.Callback2 callback) {
                                                                   CloudApi.getInstance().fetchRemote(nearable.identifier, new Callback() {
                                                                       @Override
                                                                       public void onSuccess(Object status) {
                                                                           handleStatus((BeaconStatus) status);
                                                                       }

                                                                       @Override
                                                                       public void onFailure(CloudError apiError) {
                                                                           // An error becomes a null status instead of
                                                                           // onFailure, so loadStatus falls back to UNKNOWN
                                                                           // values through applyStatus.
                                                                           callback.onSuccess(null);
                                                                       }

                                                                       public void handleStatus(final BeaconStatus status) {
                                                                           callback.onSuccess(status);
                                                                       }
                                                                   });
                                                                   // Runs right after fetchRemote is called, without
                                                                   // waiting for the status reply, so the registration
                                                                   // does not depend on the fetch succeeding.
                                                                   BeaconStatusLoader.this.registerBeacon(nearable);
                                                               }
                                                           });

    /**
     * The nearable passed in is changed in place and then handed back to callback on every path.
     */
    public void loadStatus(final Nearable nearable, final StatusCallback callback) {
        loader.load(nearable, new LoadingCache.Callback2() {
            public void applyStatus(BeaconStatus status) {
                if (status != null) {
                    nearable.color = status.color;
                    nearable.type = status.type;
                    callback.onStatus(nearable);
                    return;
                }
                nearable.color = ColorScheme.UNKNOWN;
                nearable.type = ItemType.UNKNOWN;
                callback.onStatus(nearable);
            }

            @Override
            public void onFailure() {
                nearable.color = ColorScheme.UNKNOWN;
                nearable.type = ItemType.UNKNOWN;
                callback.onStatus(nearable);
            }

            @Override
            public void onSuccess(Object o) {
                applyStatus((BeaconStatus) o);
            }
        });
    }

    /**
     * Builds a status with the identifier and with the fieldZero and stationary flags that
     * NearableParser detects, then sends it with CloudApi.updateDevice; flags not detected keep
     * their default.
     */
    private void registerBeacon(Nearable nearable) {
        BeaconStatus status = new BeaconStatus();
        status.identifier = nearable.identifier;


        if(NearableParser.isFieldZero(nearable))
        {
                        status.fieldZero = true;

        }
        if(NearableParser.isStationary(nearable)){
            status.stationary = true;
        }
        CloudApi cloudApi = CloudApi.getInstance();
        // The identifier is parsed as hex into a DeviceId; neither callback acts on the outcome.
        cloudApi.updateDevice(DeviceId.fromHex(nearable.identifier), status, new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleStatus((BeaconStatus) o);
                    }

                    @Override
                    public void onFailure(CloudError apiError) {
                    }

                    public void handleStatus(BeaconStatus status) {}
                }
        );
    }

}
