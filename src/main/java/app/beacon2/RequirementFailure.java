package app.beacon2;

/**
 * Failures related to system state needed for beacon scanning.
 */
public enum RequirementFailure {

    /**
     * Location permission was not granted to the app.
     */
    LOCATION_PERMISSION,

    /**
     * Location is disabled in device settings.
     */
    LOCATION_DISABLED,

    /**
     * Bluetooth radio is disabled.
     */
    BLUETOOTH_DISABLED
}
