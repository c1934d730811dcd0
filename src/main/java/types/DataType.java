/*
 * A single constant, TELEMETRY, used as a key into DataStore's EnumMap.
 */
package types;

/**
 * The kinds of entry a store.DataStore keeps apart.
 */
public enum DataType {
    TELEMETRY
}
