/*
 * Provides null-safe equality and a builder that renders objects as a short class name followed by
 * braced name=value pairs. ToStringHelper chains holders behind a dummy head in the order the add
 * methods are called, and toString walks that chain to join them with commas.
 */
package app.util;

public abstract class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        // Two nulls are equal; a null first argument with a non-null second is not.
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Examples: "app.util.Outer$Inner" has a '$' and yields "Inner", while "app.util.Foo" has
     * none, so the last '.' is used and "Foo" results.
     */
    private static String simpleName(Class clazz) {
        String name = clazz.getName().replaceAll("\\$[0-9]+", "\\$");
        // 36 and 46 are the character codes of '$' and '.'.
        int lastIndexOf = name.lastIndexOf(36);
        if (lastIndexOf == -1) {
            lastIndexOf = name.lastIndexOf(46);
        }
        return name.substring(lastIndexOf + 1);
    }

    public static ToStringHelper toStringHelper(Object pojo) {
        return new ToStringHelper(simpleName(pojo.getClass()));
    }

    public static final class ToStringHelper {
        private final String className;
        private ValueHolder head;
        private boolean omitNullValues;
        private ValueHolder tail;

        private static final class ValueHolder {
            String name;
            ValueHolder next;
            Object value;
        }

        private ToStringHelper(String className) {
            // The empty head lets appendHolder link every new holder without an empty-list case;
            // toString starts at head.next to skip it.
            this.head = new ValueHolder();
            this.tail = this.head;
            this.omitNullValues = false;
            this.className = (String) Preconditions.requireNonNull(className);
        }

        private ValueHolder appendHolder() {
            ValueHolder valueHolder = new ValueHolder();
            this.tail.next = valueHolder;
            this.tail = valueHolder;
            return valueHolder;
        }

        private ToStringHelper addHolder(String name, Object value) {
            ValueHolder holder = appendHolder();
            holder.value = value;
            holder.name = (String) Preconditions.requireNonNull(name);
            return this;
        }

        public ToStringHelper addInt(String name, int value) {
            // The value is stored as text; for a value of 7 the output shows major=7 exactly as an
            // Integer would.
            return addHolder(name, String.valueOf(value));
        }

        public ToStringHelper addObject(String name, Object value) {
            return addHolder(name, value);
        }

        public ToStringHelper addBoolean(String name, boolean value) {
            return addHolder(name, String.valueOf(value));
        }

        @Override
        public String toString() {
            boolean omitNulls = this.omitNullValues;
            String separator = "";
            StringBuilder sb = new StringBuilder(32);
            // Example: toStringHelper on a Foo with addInt("major", 1) then addObject("uuid",
            // null) renders "Foo{major=1, uuid=null}".
            sb.append(this.className);
            sb.append('{');
            ValueHolder valueHolder = this.head.next;
            while (valueHolder != null) {
                if (!omitNulls || valueHolder.value != null) {
                    sb.append(separator);
                    String name = valueHolder.name;
                    if (name != null) {
                        sb.append(name);
                        sb.append('=');
                    }
                    // StringBuilder writes a null value as the text "null".
                    sb.append(valueHolder.value);
                    separator = ", ";
                }
                valueHolder = valueHolder.next;
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
