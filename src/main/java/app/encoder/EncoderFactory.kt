package app.encoder

import android.media.MediaCodec
import app.recorder.VideoSpec

/** Makes the encoder for a video spec. */
class EncoderFactory {
    fun create(spec: VideoSpec): EncoderImpl = EncoderImpl(MediaCodec.createEncoderByType(spec.mimeType), "VideoEncoder")
}
