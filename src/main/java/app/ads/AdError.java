/*
 * Checked exception that carries only a message about a failed ad request.
 */
package app.ads;

/**
 * Why an ad request failed.
 */
public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
