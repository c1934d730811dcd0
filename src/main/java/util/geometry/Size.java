/*
 * Immutable float width and height with exact value equality. hashCode XORs the two bit patterns,
 * so 2x3 and 3x2 share a hash even though they are unequal. toString gives output such as 2.0x3.5.
 */
package util.geometry;

public class Size {
    private final float width;
    private final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof Size) {
            Size other = (Size) o;
            return width == other.width && height == other.height;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(width) ^ Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
