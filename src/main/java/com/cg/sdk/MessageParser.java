package com.cg.sdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads a message packet of the channel: a 12-byte big-endian header (version, handshake id,
 * nonce id) and the UTF-8 payload. The message id is "hsId-nonceId" in hex, the same key
 * {@link MessageChannel} files acknowledgements under.
 */
public class MessageParser {
    public static final int HEADER_SIZE = 12;

    /** {mid, payload}; a packet shorter than the header gives an empty payload. */
    public static String[] parse(byte[] data) {
        // A null packet also gives {"", ""}.
        if (data == null || data.length < HEADER_SIZE) {
            return new String[]{"", ""};
        }
        ByteBuffer header = ByteBuffer.wrap(data, 0, HEADER_SIZE).order(ByteOrder.BIG_ENDIAN);
        // The version is read only to step past it.
        header.getShort();
        short hsId = header.getShort();
        long nonceId = header.getLong();
        // hsId 1 with nonce 255 gives "1-ff". A negative short is sign-extended, so 0x8001 gives
        // "ffff8001".
        String mid = Integer.toHexString(hsId) + "-" + Long.toHexString(nonceId);
        // A packet of exactly 12 bytes gives an empty payload.
        String payload = new String(data, HEADER_SIZE, data.length - HEADER_SIZE, StandardCharsets.UTF_8);
        return new String[]{mid, payload};
    }
}
