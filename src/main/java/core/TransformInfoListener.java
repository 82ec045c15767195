/*
 * Receives a TransformInfo when the transform information changes.
 */
package core;

public interface TransformInfoListener {
    void onTransformInfoChanged(TransformInfo info);
}
