/*
 * Draws a two-tile push button and tells a listener about a click only when a touch that began on
 * it is released without having left its bounds. Tile 0 is the resting look and tile 1 the pressed
 * look.
 */
package org.ixrilor.game.roll.sprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ButtonSprite extends TiledSprite {

	public static interface OnClickListener {
		public void onClick(Scene.ITouchArea pTouchArea);
	}
	
	private OnClickListener mListener;
	
	/**
	 * Set on down and cleared when a move leaves the bounds or on release; moving back inside does
	 * not set it again, so that gesture produces no click.
	 */
	private boolean isInside;
	
	public ButtonSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public void setOnClickListener(OnClickListener pListener) {
		mListener = pListener;
	}
	
	private boolean isActionOutside(final float pX, final float pY) {
		// Edges count as inside: a point exactly at the width or height is not outside.
		return pX < 0 || pX > getWidth() || pY < 0 || pY > getHeight();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			this.setCurrentTileIndex(1);
			isInside = true;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			this.setCurrentTileIndex(0);
			
			if (isInside && mListener != null) {
				mListener.onClick(this);
			}
			isInside = false;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (isActionOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
				this.setCurrentTileIndex(0);
				
				isInside = false;
			}
		}
		
		return true;
	}

}
