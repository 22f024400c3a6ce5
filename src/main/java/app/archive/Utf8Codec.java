/*
 * Static helpers that decode one UTF-8 character from a byte array, using the lead byte's high
 * nibble to pick the sequence length. Continuation bytes are masked but not checked.
 */
package app.archive;

public final class Utf8Codec extends Engine {

    public Utf8Codec() {
        super(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public static int utf8SequenceLength(int leadByte) {
        // High nibble 12 or 13 gives 2 bytes, 14 gives 3, 15 gives 4, and anything else, including
        // 8-11, gives 1.
        switch ((leadByte & 255) >> 4) {
            case 12:
            case 13:
                return 2;
            case 14:
                return 3;
            case 15:
                return 4;
            default:
                return 1;
        }
    }

    public static int decodeUtf8Char(byte[] bytes, int i) {
        // The caller must make sure the whole sequence lies inside the array. For example, 0xC3
        // 0xA9 gives (3<<6)|41 = 233.
        switch (utf8SequenceLength(bytes[i])) {
            case 1:
                // Returned as a signed byte, so a lone byte at or above 0x80 yields a negative
                // value.
                return bytes[i];

            case 2:
                return ((bytes[i] & 31) << 6) | (bytes[i + 1] & 63);

            case 3:
                return ((bytes[i] & 15) << 12) | ((bytes[i + 1] & 63) << 6) | (bytes[i + 2] & 63);

            default:
                return ((bytes[i] & 7) << 18) | ((bytes[i + 1] & 63) << 12) | ((bytes[i + 2] & 63) << 6) | (bytes[i + 3] & 63);
        }
    }
}
