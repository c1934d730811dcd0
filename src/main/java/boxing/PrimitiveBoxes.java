/*
 * Static helpers that wrap each primitive through its wrapper constructor, so every call allocates
 * a distinct object rather than a cached one.
 */
package boxing;

public abstract class PrimitiveBoxes
{
    public static Object boxBoolean(boolean z) {
        return new Boolean(z);
    }

    public static Object boxDouble(double d) {
        return new Double(d);
    }

    public static Object boxFloat(float f) {
        return new Float(f);
    }

    public static Object boxInt(int i) {
        return new Integer(i);
    }

    public static Object boxLong(long j) {
        return new Long(j);
    }

    public static Object boxShort(short s) {
        return new Short(s);
    }
}
