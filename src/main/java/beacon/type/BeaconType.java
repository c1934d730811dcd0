/*
 * Fixed list of advertisement kinds; BeaconManager filters every signal as EDDYSTONE_UID.
 */
package beacon.type;

/**
 * The kinds of advertisement the scanner tells apart; ScanCache keeps one list per kind.
 */
public enum BeaconType {
    ESTIMOTE_DEFAULT,
    NEARABLE,
    EDDYSTONE_UID,
    EDDYSTONE_TELEMETRY,
    TELEMETRY,
    LOCATION
}
