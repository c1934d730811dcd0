/*
 * Static guards that throw when a condition is false or a reference is null, turning the message
 * into text with String.valueOf, so a null message reads "null".
 */
package app.util;

public abstract class Preconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static Object requireNonNull(Object reference) {
        if (reference != null) {
            return reference;
        }
        // Throwing null raises a NullPointerException that carries no message.
        throw null;
    }

    public static Object checkNotNull(Object reference, Object errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }
}
