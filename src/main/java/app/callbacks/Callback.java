/*
 * Result pair for an asynchronous cloud call: either a converted reply or a CloudError.
 */
package app.callbacks;

import app.errors.CloudError;

/**
 * The result of one cloud call (CloudApi): the converted reply, or the error.
 */
public interface Callback {
    void onSuccess(Object result);

    void onFailure(CloudError error);
}
