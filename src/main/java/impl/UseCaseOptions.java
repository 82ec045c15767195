package impl;

/** The options of one use case. */
public interface UseCaseOptions {
    ConfigOption CAPTURE_TYPE = new ConfigOption("camerax.core.useCase.captureType", CaptureKind.class);
}
