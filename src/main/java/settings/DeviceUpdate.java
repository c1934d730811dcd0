/*
 * Plain mutable settings bag. Its two flags are Boolean rather than boolean so they too can stay
 * null. The nearable test sets only color and type.
 */
package settings;

import app.model.PowerLevel;
import broadcasting.BroadcastingScheme;

/**
 * A device's settings as the cloud keeps them; a field left null is not changed by an update.
 */
public class DeviceUpdate {
    public String identifier;
    public ColorScheme color;
    public ItemType type;
    public FrameType frameType;
    public PowerLevel power;
    public SleepMode sleepMode;
    public BroadcastingScheme broadcastingScheme;
    public Boolean fieldZero;
    public Boolean stationary;
}
