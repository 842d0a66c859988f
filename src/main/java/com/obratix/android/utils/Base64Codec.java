package com.obratix.android.utils;

import android.util.Base64;

/**
 * Base64 without line breaks, as RsaUtils uses it.
 */
public class Base64Codec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        // Decoding with DEFAULT also accepts input that contains line breaks.
        return Base64.decode(data, Base64.DEFAULT);
    }
}
