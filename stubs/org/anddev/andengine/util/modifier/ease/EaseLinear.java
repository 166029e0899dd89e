// Stand-in for the 2D engine's EaseLinear: progress in step with time.
package org.anddev.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {

	private static final EaseLinear INSTANCE = new EaseLinear();

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return pSecondsElapsed / pDuration;
	}
}
