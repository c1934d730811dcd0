/*
 * Declares one untyped operation that maps a value to another value.
 */
package util.func;

public interface ValueTransformer {
	Object apply(Object value);
}
