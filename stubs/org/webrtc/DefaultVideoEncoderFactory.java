/*
 * Stand-in for stream-webrtc-android's org.webrtc (its native library does not load on a desktop
 * JVM): the members the app calls, without media.
 */
package org.webrtc;

import java.util.Map;

/** Names the software codec, VP8; nothing is encoded here. */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[]{new VideoCodecInfo("VP8", Map.of())};
    }
}
