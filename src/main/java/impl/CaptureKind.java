/*
 * Lists capture types; STREAM_SHARING is the only one defined.
 */
package impl;

public enum CaptureKind {
    STREAM_SHARING
}
