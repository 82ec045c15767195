/*
 * Holds the input a codec adapter is built from: a format whose sample MIME type may be null.
 */
package adapter

class AdapterInput(val format: Format) {
    class Format(val sampleMimeType: String?)
}
