// STAND-IN: the ad service behind app.nearby.AdLoader is not part of this project and cannot be
// reached (the working guide: ads get a plain stand-in). It has no ad inventory: every fetch fails
// with "no fill", and AdLoader then hands its listener the record built from the request.
package app.cloud;

import app.ads.AdError;
import app.ads.AdRequestCallback;
import app.requests.AdRequest;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager instance() {
        return INSTANCE;
    }

    public void fetch(AdRequest request, AdRequestCallback callback) {
        callback.onFailure(new AdError("No ad available (no fill) for " + request.uuid + ":" + request.major + ":" + request.minor));
    }
}
