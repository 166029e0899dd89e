// Stand-in for the 2D engine's IEaseFunction: how far along a modifier is, from 0 to 1.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {

	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
