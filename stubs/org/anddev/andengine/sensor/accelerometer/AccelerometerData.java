// Stand-in for the 2D engine's AccelerometerData: the device's tilt, x growing as its right side goes down.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {

	private final float mX;

	public AccelerometerData(final float pX) {
		mX = pX;
	}

	public float getX() {
		return mX;
	}
}
