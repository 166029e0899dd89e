// Stand-in for the 2D engine's Shape: an entity with a size, scaled around its centre; every shape is a touch area.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {

	protected float mWidth;
	protected float mHeight;
	private float mRotation;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScale;
	}

	public float getHeightScaled() {
		return mHeight * mScale;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	/**
	 * Nothing is drawn, so the blend function changes nothing.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/**
	 * The two scaled boxes overlap, in scene pixels.
	 */
	public boolean collidesWith(final Shape pOtherShape) {
		// This stub treats both boxes as axis-aligned, because mRotation is never read here, in
		// contains or in convertSceneToLocalCoordinates. The engine's shapes instead turn their
		// corners by the rotation before testing.
		return Math.abs(getCenterX() - pOtherShape.getCenterX()) * 2 < getWidthScaled() + pOtherShape.getWidthScaled()
				&& Math.abs(getCenterY() - pOtherShape.getCenterY()) * 2 < getHeightScaled() + pOtherShape.getHeightScaled();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return Math.abs(pX - getCenterX()) * 2 <= getWidthScaled() && Math.abs(pY - getCenterY()) * 2 <= getHeightScaled();
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { (pX - getCenterX()) / mScale + mWidth * 0.5f, (pY - getCenterY()) / mScale + mHeight * 0.5f };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	private float getCenterX() {
		return mX + mWidth * 0.5f;
	}

	private float getCenterY() {
		return mY + mHeight * 0.5f;
	}
}
