/*
 * Three advertising modes, each with the lower-case name the cloud's JSON uses for it.
 */
package broadcasting;

/**
 * What a device advertises; jsonName is the cloud's name for it (see BroadcastingSchemeAdapter).
 */
public enum BroadcastingScheme {
    NEARABLE("nearable"), IBEACON("ibeacon"), EDDYSTONE_URL("eddystone_url");

    public final String jsonName;

    BroadcastingScheme(String jsonName) {
        this.jsonName = jsonName;
    }
}
