package app.encoder

/** The encoder takes its input from a surface. */
class SurfaceInput
