/*
 * Regulatory region names; fromString matches case-insensitively on the lower-case name, so
 * "Europe" or "EUROPE" both give EUROPE, and null gives UNKNOWN.
 */
package region;

import java.util.Locale;

/**
 * The regulatory region a device is set for; the cloud writes it in lower case, and an unknown name reads as UNKNOWN.
 */
public enum Region {
    EUROPE,AMERICA,ASIA, UNKNOWN;

    public static Region fromString(String name) {
        for (Region value : values()) {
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
