package com.base.qrcodeimpl;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from the luminance plane of an NV21 frame with ZXing.
 */
public class QrDecoder {

    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public QrDecoder() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /**
     * The text of the code in the frame, or null when none can be read.
     */
    public String decode(byte[] nv21, int width, int height) {
        // The luminance plane alone is width*height bytes, e.g. 640x480 needs at least 307200; a
        // shorter array gives null.
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return null;
        }
        try {
            // Only the Y plane is read, over the whole frame, unmirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reused across frames, so it is reset after every attempt, read or not.
            reader.reset();
        }
    }
}
