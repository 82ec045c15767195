/*
 * Carries a rotation in degrees, stored as it was given.
 */
package core;

public final class TransformInfo {
    public final int rotationDegrees;

    public TransformInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }
}
