/*
 * Converts byte arrays to Base64 text. encode uses the built-in table, and encodeWithAlphabet
 * accepts any 64-entry table. Each full 3-byte group becomes four symbols. A trailing 1 or 2 bytes
 * become two or three symbols plus padding. Output is built as bytes, then turned into an ASCII
 * String.
 */
package app.net;

import java.io.UnsupportedEncodingException;

public final class Base642 {
    /**
     * Lookup table with 64 entries, indexed by a 6-bit value from 0 to 63.
     */
    public static final byte[] STANDARD_ALPHABET = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    public static String encode(byte[] in) {
        return encodeWithAlphabet(in, STANDARD_ALPHABET);
    }

    // Encodes the bytes as Base64 with the given 64-character alphabet, padding with '='.
    public static String encodeWithAlphabet(byte[] in, byte[] alphabet) {
        // Input length rounded down to a multiple of 3, which marks where full groups stop; a
        // 5-byte input gives 3.
        int end = in.length - (in.length % 3);
        // Rounds the group count up, then multiplies by 4: 5 bytes gives (7/3)*4 = 8 output bytes,
        // and an empty input gives an empty string.
        int bytesNeeded = ((in.length + 2) / 3) * 4;
        byte[] result = new byte[bytesNeeded];
        int outputIndex = 0;
        int inputIndex = 0;
        while (inputIndex < end) {
            int outputIndex2 = outputIndex + 1;
            // Masking with 255 turns the signed byte into 0..255 before shifting; without it, a
            // byte such as -1 would shift to a negative index.
            result[outputIndex] = alphabet[(in[inputIndex] & 255) >> 2];
            outputIndex = outputIndex2 + 1;
            // Joins the low 2 bits of the first byte with the high 4 bits of the second byte.
            result[outputIndex2] = alphabet[((in[inputIndex] & 3) << 4) | ((in[inputIndex + 1] & 255) >> 4)];
            result[outputIndex] = alphabet[((in[inputIndex + 1] & 15) << 2) | ((in[inputIndex + 2] & 255) >> 6)];
            outputIndex++;
            result[outputIndex] = alphabet[in[inputIndex + 2] & 63];
            outputIndex++;
            inputIndex += 3;
        }
        // Remainder 0 writes nothing more. Remainder 1 writes two symbols and two pads. Remainder
        // 2 writes three symbols and one pad, which fills the 8 bytes sized for a 5-byte input.
        switch (in.length % 3) {
            case 1:
                int outputIndex3 = outputIndex + 1;
                result[outputIndex] = alphabet[(in[end] & 255) >> 2];
                int outputIndex4 = outputIndex3 + 1;
                // The bits missing from the absent next byte are zero-filled.
                result[outputIndex3] = alphabet[(in[end] & 3) << 4];
                result[outputIndex4] = 61;
                result[outputIndex4 + 1] = 61;
                break;
            case 2:
                int outputIndex5 = outputIndex + 1;
                result[outputIndex] = alphabet[(in[end] & 255) >> 2];
                int outputIndex6 = outputIndex5 + 1;
                result[outputIndex5] = alphabet[((in[end] & 3) << 4) | ((in[end + 1] & 255) >> 4)];
                result[outputIndex6] = alphabet[(in[end + 1] & 15) << 2];
                result[outputIndex6 + 1] = 61;
                break;
        }
        try {
            // Java requires every platform to support US-ASCII, so the catch should never run.
            return new String(result, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
