/*
 * Picks a device encoder for a MediaFormat. findEncodersByType lists every encoder in
 * MediaCodecList.ALL_CODECS that reports capabilities for the MIME type. The video and audio
 * matchers walk that list in order and return the name of the first encoder whose capability
 * ranges cover the requested values, or null if none does. Matching only reads capability ranges;
 * it never creates or configures a codec. Each method returns the proxy's result instead when
 * PatchProxy reports isSupported.
 */
package com.calvalio.base.utils;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Range;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CodecUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The format must hold mime, frame-rate, bit-rate, width and height, with frame rate stored as
     * an integer; a missing key fails before any search. Frame rate is widened to double so it can
     * be tested against the Range<Double> the capabilities return. For example, 1280x720 at 30 fps
     * and 4,000,000 bps picks the first encoder whose supported rates for 1280x720 contain 30.0
     * and whose bitrate range contains 4,000,000.
     */
    public static String videoEncoderMatcher(MediaFormat format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 12355, new Class[]{MediaFormat.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        double frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
        int bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);

        MediaCodecInfo[] videoEncoders = findEncodersByType(mimeType);
        MediaCodecInfo encoder = null;
        for (int i = 0; i < videoEncoders.length; i++) {
            MediaCodecInfo mediaCodecInfo = videoEncoders[i];
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            Range<Double> currentFrameSupportedRange;
            try {
                // getSupportedFrameRatesFor throws IllegalArgumentException for a size the encoder
                // cannot handle, and the catch turns that into a skip.
                currentFrameSupportedRange = videoCapabilities.getSupportedFrameRatesFor(width, height);
            } catch (IllegalArgumentException e) {
                // The encoder does not support this size
                continue;
            }
            if (currentFrameSupportedRange.contains(frameRate) &&
                    videoCapabilities.getBitrateRange().contains(bitRate)) {
                System.out.println("video encoder " + mediaCodecInfo.getName() + " with format " + format.toString());
                encoder = mediaCodecInfo;
                break;
            }
        }
        // Null when no encoder supports the type or none matches, so callers must handle a null
        // name.
        return encoder == null ? null : encoder.getName();
    }

    /**
     * The format needs mime, sample-rate, channel-count and bit-rate keys. All three checks must
     * pass. For example, a 2-channel request skips an encoder whose maximum input channel count is
     * 1, even if its bitrate and sample rate fit.
     */
    public static String audioEncoderMatcher(MediaFormat format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 12356, new Class[]{MediaFormat.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);

        MediaCodecInfo[] audioEncoders = findEncodersByType(mimeType);
        MediaCodecInfo encoder = null;
        for (int i = 0; i < audioEncoders.length; i++) {
            MediaCodecInfo mediaCodecInfo = audioEncoders[i];
            MediaCodecInfo.AudioCapabilities audioCapabilities = mediaCodecInfo.getCapabilitiesForType(mimeType).getAudioCapabilities();
            if (audioCapabilities.getBitrateRange().contains(bitRate) &&
                    channelCount <= audioCapabilities.getMaxInputChannelCount() &&
                    audioCapabilities.isSampleRateSupported(sampleRate)) {
                System.out.println("audio encoder " + mediaCodecInfo.getName() + " with format " + format.toString());
                encoder = mediaCodecInfo;
                break;
            }
        }
        return encoder == null ? null : encoder.getName();
    }

    /**
     * The result keeps MediaCodecList's order, and that order decides which encoder the matchers
     * prefer. When nothing fits it returns an empty array, never null, so the matcher loops simply
     * do not run.
     */
    public static MediaCodecInfo[] findEncodersByType(String mimeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mimeType}, null, changeQuickRedirect, true, 12357, new Class[]{String.class}, MediaCodecInfo[].class);
        if (proxyResult.isSupported) {
            return (MediaCodecInfo[])proxyResult.result;
        }
        MediaCodecList systemMediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        List<MediaCodecInfo> result = new ArrayList<>();
        MediaCodecInfo[] codecInfos = systemMediaCodecList.getCodecInfos();
        for (int i = 0; i < codecInfos.length; i++) {
            MediaCodecInfo codecInfo = codecInfos[i];
            if (codecInfo.isEncoder()) {
                try {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
                    // Null capabilities are treated the same as an unsupported type.
                    if (capabilities == null) {
                        continue;
                    }
                } catch (IllegalArgumentException e) {
                    // The encoder does not support this MIME type
                    continue;
                }
                result.add(codecInfo);
            }
        }
        return result.toArray(new MediaCodecInfo[result.size()]);
    }
}
