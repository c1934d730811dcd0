/*
 * Supplies the current wall-clock time in milliseconds through an overridable instance method.
 */
package app.estimote;

public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
