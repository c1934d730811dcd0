/*
 * Holds a fixed public table of integer attribute resource identifiers, shared through a static
 * array.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int[] ATTRIBUTE_IDS = new int[] {
            2130968820,
            2130968975,
            2130968980,
            2130969041,
            2130969042,
            2130969472,
            2130969501,
            2130969863,
            2130969864
    };
}
