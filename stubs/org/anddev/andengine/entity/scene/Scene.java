// Stand-in for the 2D engine's Scene: an entity with update handlers, touch areas and an optional child scene.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	public interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IBackground mBackground;
	private boolean mTouchAreaBindingEnabled;
	/**
	 * One binding for all fingers here; the engine keeps a binding for each pointer ID.
	 */
	private ITouchArea mBoundTouchArea;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	/**
	 * A child scene set with modalUpdate is the only one that updates.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mChildScene != null && mChildSceneModalUpdate) {
			mChildScene.onUpdate(pSecondsElapsed);
			return;
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		super.onUpdate(pSecondsElapsed);
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Goes to the child scene when one is set, else to the topmost area that holds the point. With
	 * binding enabled, the area that took ACTION_DOWN gets the later moves and the release too.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mChildScene != null) {
			// A modal child that does not take the touch makes this stub return true; the engine
			// returns false there, and in both no touch area of this scene is asked.
			if (mChildScene.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch) {
				return true;
			}
		}
		final int action = pSceneTouchEvent.getAction();
		if (mTouchAreaBindingEnabled && mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			final ITouchArea boundTouchArea = mBoundTouchArea;
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				mBoundTouchArea = null;
			}
			return touchArea(boundTouchArea, pSceneTouchEvent);
		}
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea touchArea = mTouchAreas.get(i);
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touchArea(touchArea, pSceneTouchEvent)) {
				if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean touchArea(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public IBackground getBackground() {
		return mBackground;
	}

	public void setBackground(final IBackground pBackground) {
		mBackground = pBackground;
	}

	/**
	 * Nothing is drawn, so whether the background shows changes nothing.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	/**
	 * pModalDraw is ignored since nothing is drawn; in the engine it stops this scene drawing
	 * beneath the child.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}
}
