/*
 * Builds one g record per camera index that android.hardware.Camera reports, filling in index,
 * orientation and a label, and adds it to the caller's list; openCamera opens an index directly.
 */
package unnamed;

import android.hardware.Camera;

import java.util.List;
import java.util.Objects;

import org.webrtc.videoengine.f;
import org.webrtc.videoengine.g;
import org.webrtc.videoengine.h;

@ApiLevel(value = 9)
public final class Api9CameraEnumerator extends CameraEnumerator {
    @Override
    public final void enumerate(f deviceInfo, List<g> suppliedCaptureCapabilities) {
        // With zero cameras the list is left unchanged and deviceInfo is never null-checked.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            g capabilities = new g(Objects.requireNonNull(deviceInfo));
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            capabilities.e = i;
            capabilities.d = cameraInfo.orientation;
            // Facing 0 is CAMERA_FACING_BACK; any other value takes the front label and sets c.
            if (cameraInfo.facing == 0) {
                capabilities.a = "Camera " + i + ", Facing back, Orientation " + cameraInfo.orientation;
            } else {
                capabilities.a = "Camera " + i + ", Facing front, Orientation " + cameraInfo.orientation;
                capabilities.c = h.Android23;
            }
            // The camera is held open only while its parameters are read, and is released before
            // the record is added.
            Camera camera = Camera.open(i);
            f.a(capabilities, camera.getParameters());
            camera.release();
            suppliedCaptureCapabilities.add(capabilities);
        }
    }

    @Override
    public final Camera openCamera(int deviceIndex) {
        return Camera.open(deviceIndex);
    }
}
