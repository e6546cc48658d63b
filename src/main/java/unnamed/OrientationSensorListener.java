/*
 * Feeds each accelerometer reading into the static handler of the OrientationSensor it was created
 * for.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Hands accelerometer readings to its OrientationSensor.
 */
final class OrientationSensorListener implements SensorEventListener {

	final OrientationSensor owner;

	OrientationSensorListener(OrientationSensor owner) {
		this.owner = owner;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// For an accelerometer, values 0 to 2 are the accelerations along x, y and z. The static
		// handler gets its owner passed in.
		OrientationSensor.dispatchAcceleration(owner, event.values[0], event.values[1], event.values[2]);
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
