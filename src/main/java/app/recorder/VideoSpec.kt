package app.recorder

/** What the video encoder is to produce. */
data class VideoSpec(val mimeType: String, val width: Int = 1280, val height: Int = 720)
