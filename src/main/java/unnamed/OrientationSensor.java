/*
 * Turns accelerometer readings into a vertical or horizontal orientation and reports it to a
 * ProximityHost only after it has held for a short delay. Each reading is classified by its tilt
 * from the Z axis, and a change is scheduled as a delayed ORIENTATION_MSG that OrientationHandler
 * turns into the stable value. A reading that flips back before the delay ends cancels the
 * message. enable2(true) resets both states and registers the sensor listener; enable2(false)
 * unregisters it and drops any scheduled change.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

public final class OrientationSensor {
	private static final String TAG = "AccelerometerListener";
	private static final boolean DEBUG = true;
	private static final boolean VERBOSE = false;

	public static final int ORIENTATION_UNKNOWN = 0;
	public static final int ORIENTATION_VERTICAL = 1;
	public static final int ORIENTATION_HORIZONTAL = 2;

	private static final int ORIENTATION_MSG = 1234;

	private static final int SHORT_DELAY_MS = 100;
	private static final int LONG_DELAY_MS = 500;

	// angle from the Z axis, in degrees, above which the device counts as vertical
	private static final double THRESHOLD_DEGREES = 50.0;

	/**
	 * Package-private so OrientationHandler can read and update them; pendingOrientation waits for
	 * confirmation, stableOrientation is the last value reported.
	 */
	ProximityHost listener;
	int stableOrientation;
	int pendingOrientation;
	private SensorManager sensorManager;
	private Sensor accelerometer;

	public OrientationSensor(Context context, ProximityHost listener) {
		this.listener = listener;
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public final void enable2(boolean enable) {
		synchronized (this) {
			if (enable) {
				stableOrientation = ORIENTATION_UNKNOWN;
				pendingOrientation = ORIENTATION_UNKNOWN;

				sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			} else {
				sensorManager.unregisterListener(sensorListener);
				handler.removeMessages(ORIENTATION_MSG);
			}
		}
	}

	SensorEventListener sensorListener = new OrientationSensorListener(this);

	private void onAcceleration(double x, double y, double z) {
		// Calculate the orientation as the angle between the acceleration
		// vector and the Z axis.
		if (x != 0 && y != 0 && z != 0) {
			double xy = Math.sqrt(x * x + y * y);

			// Example: x=3, y=4, z=5 gives xy=5 and 45 degrees, not above 50, so horizontal; x=6,
			// y=8, z=2 gives about 78.7, so vertical.
			double angle = Math.atan2(xy, z) * 180.0 / Math.PI;
			int newOrientation = angle > THRESHOLD_DEGREES ? ORIENTATION_VERTICAL : ORIENTATION_HORIZONTAL;

			synchronized (this) {
				// A value equal to the pending one changes nothing, so its message keeps its
				// original timer; otherwise the old message is cancelled, and a return to the
				// stable value just clears the pending one.
				if (pendingOrientation != newOrientation) {
					handler.removeMessages(ORIENTATION_MSG);

					if (stableOrientation != newOrientation) {
						pendingOrientation = newOrientation;
						Message msg = handler.obtainMessage(ORIENTATION_MSG);
						// Vertical is confirmed after 100 ms, horizontal after 500 ms.
						int delayMs = newOrientation == ORIENTATION_VERTICAL ? SHORT_DELAY_MS : LONG_DELAY_MS;
						handler.sendMessageDelayed(msg, delayMs);
					} else {
						pendingOrientation = ORIENTATION_UNKNOWN;
					}
				}
			}
		}
	}

	// Entry point used by the sensor listener.
	static void dispatchAcceleration(OrientationSensor sensor, double x, double y, double z) {
		sensor.onAcceleration(x, y, z);
	}

	Handler handler = new OrientationHandler(this);

	/**
	 * Same debounce as onAcceleration, for an orientation that is already classified.
	 */
	private void updateOrientation(int newOrientation) {
		synchronized (this) {
			if (pendingOrientation != newOrientation) {
				handler.removeMessages(ORIENTATION_MSG);

				if (stableOrientation != newOrientation) {
					pendingOrientation = newOrientation;
					Message msg = handler.obtainMessage(ORIENTATION_MSG);
					int delayMs = newOrientation == ORIENTATION_VERTICAL ? SHORT_DELAY_MS : LONG_DELAY_MS;
					handler.sendMessageDelayed(msg, delayMs);
				} else {
					pendingOrientation = ORIENTATION_UNKNOWN;
				}
			}
		}
	}
}
