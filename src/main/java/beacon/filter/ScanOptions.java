package beacon.filter;

import java.util.List;

public class ScanOptions {
    /**
     * Plain mutable flags; booleans default to false and items to null.
     */
    public boolean enabled;
    public boolean scanning;
    public boolean connected;
    public boolean paused;
    public boolean locked;

    public boolean visible;

    public List items;
}
