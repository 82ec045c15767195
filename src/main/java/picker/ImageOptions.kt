/*
 * Carries optional width and height bounds and an image quality.
 */
package picker

class ImageOptions(val maxWidth: Double?, val maxHeight: Double?, val quality: Int)
