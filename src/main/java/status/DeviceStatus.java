/*
 * Cloud device states; fromString compares each constant's lower-case name case-insensitively, so
 * "Lost" gives LOST, while null or an unlisted name gives UNKNOWN.
 */
package status;

import java.util.Locale;

/**
 * A device's state in the cloud; the cloud writes it in lower case, and an unknown name reads as UNKNOWN.
 */
public enum DeviceStatus {
    ACTIVE,INACTIVE,LOST, UNKNOWN;

    public static DeviceStatus fromString(String name) {
        for (DeviceStatus value : values()) {
            if (value.toString().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // A fixed locale keeps the output stable on devices set to locales with unusual case
        // rules.
        return name().toLowerCase(Locale.US);
    }
}
