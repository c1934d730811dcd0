/*
 * Supplies one value of type T on demand; the nested Marker interface declares no members.
 */
package common.exception;

public interface ValueProvider<T> {

    public interface Marker {
    }

    T get();
}
