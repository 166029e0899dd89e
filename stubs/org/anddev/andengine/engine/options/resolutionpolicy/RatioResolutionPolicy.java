// Stand-in for the 2D engine's RatioResolutionPolicy: nothing is rendered, so it holds nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
