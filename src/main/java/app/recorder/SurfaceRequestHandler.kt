package app.recorder

/** Turns the recorder's surface requests into encoder sessions. */
class SurfaceRequestHandler(val recorder: Recorder)
