/*
 * Callback pair for one ad fetch; a successful reply may still arrive with an AdFailure beside it.
 */
package app.ads;

import app.failures.AdFailure;

/**
 * The outcome of one AdManager fetch.
 */
public interface AdRequestCallback {
    void onSuccess(Object response, AdFailure adFailure);

    void onFailure(AdError e);
}
