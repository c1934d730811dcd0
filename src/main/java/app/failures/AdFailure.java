/*
 * Plain holder for the reason text of a problem reported next to an ad reply.
 */
package app.failures;

/**
 * A problem reported alongside an ad reply (the reply may still carry content).
 */
public class AdFailure {
    public final String reason;

    public AdFailure(String reason) {
        this.reason = reason;
    }
}
