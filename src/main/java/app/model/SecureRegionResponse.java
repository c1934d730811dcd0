/*
 * Mutable holder for a beacon's identity as the cloud's beacon lookup returns it; the fields are
 * public and unchecked.
 */
package app.model;

import java.util.UUID;

/**
 * A beacon's identity as the cloud knows it: proximity UUID, major and minor.
 */
public class SecureRegionResponse {
    public UUID uuid;
    public int major;
    public int minor;

    public SecureRegionResponse(UUID uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }
}
