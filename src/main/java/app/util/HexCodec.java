/*
 * Immutable byte holder that converts between bytes and lower-case hex, copying arrays on the way
 * in and out.
 */
package app.util;

import java.util.Arrays;

/**
 * A run of bytes and its lower-case hex text.
 */
public final class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();
    private final byte[] bytes;

    private HexCodec(byte[] bytes) {
        this.bytes = bytes;
    }

    public static HexCodec of(byte[] bytes, int offset, int length) {
        // Copies the range, so later changes to the caller's array do not affect this value.
        return new HexCodec(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public static HexCodec decodeHex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit gives -1 for a non-hex character, which the check below rejects;
            // upper and lower case both decode.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            Preconditions.checkArgument(hi >= 0 && lo >= 0, "Not a hex string: " + hex);
            // For example, "a7" gives hi 10 and lo 7, so the byte is 0xA7.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return new HexCodec(out);
    }

    public String hex() {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift drops sign extension; byte 0xA7 gives the digits a and 7.
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }

    public byte[] toByteArray() {
        // Returns a copy, so callers cannot change the bytes held here.
        return bytes.clone();
    }

    @Override
    public String toString() {
        return hex();
    }
}
