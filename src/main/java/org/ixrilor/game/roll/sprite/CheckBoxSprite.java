/*
 * Toggles a checked state on a completed tap and tells a listener the new state, using four tiles:
 * 0 unchecked, 1 unchecked while pressed, 2 checked, 3 checked while pressed. A touch that moves
 * outside the bounds cancels the toggle, because isInside is then false when the release arrives.
 */
package org.ixrilor.game.roll.sprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CheckBoxSprite extends TiledSprite {

	public static interface OnCheckedChangeListener {
		public void onCheckedChanged(Scene.ITouchArea pTouchArea, boolean isChecked);
	}
	
	private OnCheckedChangeListener mListener;
	
	private boolean isChecked;
	private boolean isInside;
	
	public CheckBoxSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}
	
	public void setOnCheckedChangeListener(OnCheckedChangeListener pListener) {
		mListener = pListener;
	}
	
	private boolean isActionOutside(final float pX, final float pY) {
		return pX < 0 || pX > getWidth() || pY < 0 || pY > getHeight();
	}
	
	/**
	 * Sets the tile for the state without calling the listener, so a state can be restored
	 * silently.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		
		if (this.isChecked) {
			this.setCurrentTileIndex(2);
		} else {
			this.setCurrentTileIndex(0);
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (isChecked) {
				this.setCurrentTileIndex(3);
			} else {
				this.setCurrentTileIndex(1);
			}
			isInside = true;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// The tile for the current state is restored first; when the toggle happens,
			// setChecked then replaces it with the tile for the new state, and the listener
			// receives that new state.
			if (isChecked) {
				this.setCurrentTileIndex(2);
			} else {
				this.setCurrentTileIndex(0);
			}
			
			if (isInside) {
				setChecked(!isChecked);
				if (mListener != null) {
					mListener.onCheckedChanged(this, isChecked);
				}
			}
			isInside = false;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (isActionOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
				if (isChecked) {
					this.setCurrentTileIndex(2);
				} else {
					this.setCurrentTileIndex(0);
				}
				
				isInside = false;
			}
		}
		
		return true;
	}

}
