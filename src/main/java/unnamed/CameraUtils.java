/*
 * Lazily creates one CameraUtils subclass, chosen by class name through reflection after
 * platform-level checks, and caches it for every later getInstance call. The subclasses supply the
 * declared camera operations: enumeration, opening, release, attaching to a VideoCaptureAndroid,
 * adding callback buffers, and display orientation.
 */
package unnamed;

import android.hardware.Camera;

import com.lordera.sipstack.utils.SdkUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.webrtc.videoengine.VideoCaptureAndroid;
import org.webrtc.videoengine.f;
import org.webrtc.videoengine.g;

public abstract class CameraUtils {
    private static CameraUtils instance;

    public static CameraUtils getInstance() {
        // The first successful call stores the instance and later calls reuse it; if creation
        // fails, instance stays null, so the next call tries again.
        if (instance == null) {
            // Picks the implementation class matching the running API level.
            StringBuilder className = new StringBuilder(String.valueOf("org.webrtc.videoengine.camera.CameraUtils"));
            // The checks run from 9 down to 5 and the first one that passes wins, so when
            // isCompatible(9) passes, the name ends in CameraUtils9 even if the 8 check would also
            // pass.
            if (SdkUtils.isCompatible(9)) {
                className.append("9");
            } else if (SdkUtils.isCompatible(8)) {
                className.append("8");
            } else {
                className.append("5");
            }
            try {
                // asSubclass rejects a class that does not extend this CameraUtils, and
                // newInstance needs an accessible no-argument constructor; those failures and a
                // missing class all surface as IllegalStateException.
                instance = (CameraUtils) Class.forName(className.toString()).asSubclass(CameraUtils.class).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Subclasses call this from the no-argument constructor that getInstance invokes by
     * reflection.
     */
    protected CameraUtils() {
    }

    public abstract void enumerate(f deviceInfo, List<g> list) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    public abstract Camera openCamera(int deviceIndex);

    public abstract void releaseCamera(Camera camera);

    public abstract void attachCamera(VideoCaptureAndroid videoCaptureAndroid, int deviceIndex, Camera camera);

    public abstract void addCallbackBuffer(Camera camera, byte[] buffer);

    public abstract void setDisplayOrientation(Camera camera, int deviceRotation);
}
