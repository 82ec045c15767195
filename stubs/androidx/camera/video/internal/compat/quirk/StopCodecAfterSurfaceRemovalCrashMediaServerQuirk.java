// Stand-in for the camera library's device quirk: stopping the codec is needed on such devices.
package androidx.camera.video.internal.compat.quirk;

public class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk {
}
