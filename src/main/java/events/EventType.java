/*
 * Maps region-event names to constants; fromString compares case-insensitively against the
 * lower-case form, and a null or unmatched name yields UNKNOWN.
 */
package events;

import java.util.Locale;

/**
 * Whether a beacon region was entered or left; the cloud writes it in lower case, and an unknown name reads as UNKNOWN.
 */
public enum EventType {
    ENTER,EXIT, UNKNOWN;

    public static EventType fromString(String name) {
        for (EventType value : values()) {
            if (value.toString().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
