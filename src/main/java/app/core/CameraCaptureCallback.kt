package app.core

/** Hears the progress of camera captures. */
open class CameraCaptureCallback
