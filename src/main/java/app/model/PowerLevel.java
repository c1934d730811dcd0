/*
 * Eight fixed transmit-power steps, each mapped to its dBm value.
 */
package app.model;

/**
 * Broadcasting power steps; value is the transmit power in dBm, the number the cloud stores.
 */
public enum PowerLevel {
    LEVEL_1(-30), LEVEL_2(-20), LEVEL_3(-16), LEVEL_4(-12), LEVEL_5(-8), LEVEL_6(-4), LEVEL_7(0), LEVEL_8(4);

    public final int value;

    PowerLevel(int value) {
        this.value = value;
    }

    /**
     * Linear search over the eight steps: -12 gives LEVEL_4, while any unlisted value, such as
     * -10, throws IllegalArgumentException.
     */
    public static PowerLevel fromValue(int value) {
        for (PowerLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        throw new IllegalArgumentException("Unknown power level " + value);
    }
}
