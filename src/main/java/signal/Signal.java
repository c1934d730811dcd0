/*
 * Signal strength names; fromString scans values() against the lower-case text, ignoring case, and
 * returns UNKNOWN for null or unlisted input.
 */
package signal;

import java.util.Locale;

/**
 * How well a device is heard; the cloud writes it in lower case, and an unknown name reads as UNKNOWN.
 */
public enum Signal {
    STRONG,MEDIUM,WEAK, UNKNOWN;

    public static Signal fromString(String name) {
        for (Signal value : values()) {
            if (value.toString().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Locale.US fixes the lower-casing so "strong" round-trips through fromString whatever the
        // device locale.
        return name().toLowerCase(Locale.US);
    }
}
