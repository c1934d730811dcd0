/*
 * Reads the low bits of a value as a signed two's-complement number.
 */
package app.estimote;

public abstract class BitUtils {
    public static int signExtend(int value, int bits) {
        int signBit = 1 << (bits - 1);
        return (value & signBit) != 0 ? (-(signBit - (value & (signBit - 1)))) : value;
    }
}
