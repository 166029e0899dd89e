// Stand-in for the 2D engine's IAccelerometerListener.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {

	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData);
}
