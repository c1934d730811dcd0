/*
 * Three frame choices; it has no parsing or UNKNOWN member of its own.
 */
package settings;

/**
 * The advertising packet a beacon is set to send (see app.serial.FrameTypeAdapter).
 */
public enum FrameType {
    ESTIMOTE_DEFAULT, EDDYSTONE_UID, EDDYSTONE_URL
}
