/*
 * Three sleep settings; OFF leaves advertising running at all times.
 */
package settings;

/**
 * When a beacon stops advertising to save battery (see app.serial.SleepModeAdapter).
 */
public enum SleepMode {
    OFF, MOTION_ONLY, FLIP_TO_SLEEP
}
