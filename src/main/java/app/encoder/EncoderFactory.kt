package app.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import app.recorder.VideoSpec

/** Makes the encoder for a video spec, its codec configured with the spec's format. */
class EncoderFactory {
    fun create(spec: VideoSpec): EncoderImpl {
        val format = MediaFormat.createVideoFormat(spec.mimeType, spec.width, spec.height)
        val codec = MediaCodec.createEncoderByType(spec.mimeType)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        return EncoderImpl(codec, "VideoEncoder", format)
    }
}
