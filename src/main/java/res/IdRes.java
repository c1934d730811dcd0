package res;

/**
 * Holds a fixed integer resource identifier.
 */
public abstract class IdRes {
    public static final int PRIMARY_ID = 2131034112; 
}
