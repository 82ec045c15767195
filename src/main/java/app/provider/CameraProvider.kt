package app.provider

/** The process camera provider. */
class CameraProvider
