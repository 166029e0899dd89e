// Stand-in for the 2D engine's EngineOptions: the camera and the touch settings are used here.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

	public enum ScreenOrientation {
		PORTRAIT
	}

	public static class TouchOptions {
		private boolean mRunOnUpdateThread;

		public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
			mRunOnUpdateThread = pRunOnUpdateThread;
			return this;
		}

		public boolean isRunOnUpdateThread() {
			return mRunOnUpdateThread;
		}
	}

	/**
	 * Nothing is rendered, so the render settings change nothing.
	 */
	public static class RenderOptions {
		public void disableExtensionVertexBufferObjects() {
		}
	}

	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	/**
	 * The engine always holds a music and a sound manager, so these change nothing.
	 */
	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
