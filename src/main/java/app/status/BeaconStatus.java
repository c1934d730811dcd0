package app.status;

import settings.DeviceUpdate;

/**
 * The settings the cloud reports for one device (GET), and sends back after an update.
 */
public class BeaconStatus extends DeviceUpdate {
}
