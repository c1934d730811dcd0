/*
 * Loads ad records for beacon requests, but only while CloudApi reports a logged-in user. loadAd
 * passes each AdRequest to a LoadingCache whose Loader asks AdManager for the record. The cache's
 * Callback2 then forwards a non-null record to the AdListener or, on failure, builds a placeholder
 * record from the request's own identifiers. A request made while logged out ends without any
 * listener call.
 */
package app.nearby;

import app.estimote.LoadingCache;
import app.serial.CloudApi;

import app.cloud.AdManager;

import app.ads.AdError;
import app.ads.AdRequestCallback;

import app.records.AdInfo;
import app.records.AdRecord;

import app.requests.AdRequest;

import app.responses.AdResponse;

import app.failures.AdFailure;

import app.estimote.EstimoteLog;

/**
 * Loads records through a cache while the user is logged in.
 */
public class AdLoader {
    /**
     * Receives either a loaded record or, after a failed load, a placeholder built from the
     * request.
     */
    public interface AdListener {
        void onAdReady(AdRecord Ad);
    }

    /**
     * Every load goes through this cache; its Loader casts the key to AdRequest, so keys passed to
     * loader.load must be AdRequest instances.
     */
    private final LoadingCache                      loader = new LoadingCache(new LoadingCache.Loader() {
                                                               @Override
                                                               public void load(Object request, final LoadingCache.Callback2 callback) {
                                                                   fetch((AdRequest) request, callback);
                                                               }

                                                               public void fetch(final AdRequest adRequest, final LoadingCache.Callback2 adRecordCallback) {
                                                                   AdManager.instance().fetch(adRequest, new AdRequestCallback() {
                                                                       @Override
                                                                       public void onSuccess(Object response,
                                                                                             AdFailure adFailure) {
                                                                           EstimoteLog.debug(String.valueOf(response));
                                                                           handleResponse(null, adFailure);
                                                                       }

                                                                       // A fetch error reaches the cache as onFailure,
                                                                       // which loadAd turns into a placeholder record.
                                                                       @Override
                                                                       public void onFailure(AdError e) {
                                                                           adRecordCallback.onFailure();
                                                                       }

                                                                       public void handleResponse(AdResponse response,
                                                                                                  AdFailure adFailure) {
                                                                           throw null;
                                                                       }
                                                                   });
                                                               }
                                                           });

    /**
     * Checked first by loadAd; subclasses can override it to allow loading under other conditions.
     */
    protected boolean                               isLoadAllowed() {
        return CloudApi.isLoggedIn();
    }

    public void loadAd(final AdRequest request, final AdListener listener) {
        if (!isLoadAllowed()) {
            return;
        }

        loader.load(request, new LoadingCache.Callback2() {

            @Override
            public void onSuccess(Object o) {
                handleRecord((AdRecord)o);
            }

            @Override
            public void onFailure() {
                // The placeholder carries uuid, major and minor from the request and an AdInfo
                // made from its MAC address string; the five fields between them are left null.
                listener.onAdReady(new AdRecord(request.uuid,
                                                request.major,
                                                request.minor,
                                                null,
                                                null,
                                                null,
                                                null,
                                                null,
                                                new AdInfo(request.macAddress.asString())));
            }

            // A null result is dropped, so in that case the listener receives nothing for this
            // request.
            public void handleRecord(AdRecord result) {
                if (result != null) {
                    listener.onAdReady(result);
                }
            }


        });
    }
}
