// Stand-in for the 2D engine's ColorBackground: a plain colour behind the scene, kept and not drawn.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
