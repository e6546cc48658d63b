/*
 * A single-callback interface that OrientationSensor calls with an int orientation code.
 */
package unnamed;

/**
 * Told by OrientationSensor when the device's stable orientation changes (one of the
 * OrientationSensor.ORIENTATION_* values).
 */
public interface ProximityHost {
	void onOrientationChanged(int orientation);
}
