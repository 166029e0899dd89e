// Stand-in for the 2D engine's Engine: ticks on the main looper; nothing is rendered.
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

	private final EngineOptions mEngineOptions;
	private final long mTickMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Vibrator mVibrator;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mTickMillis = 1000 / pFramesPerSecond;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, mTickMillis);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/**
	 * One frame: the engine's own update handlers, the queued runnables, then the scene.
	 */
	private void onTick() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTickMillis) / 1000f;
		mLastTickMillis = now;

		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(secondsElapsed);
		}
		final List<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(secondsElapsed);
		}
		if (mRunning) {
			mHandler.postDelayed(mTick, mTickMillis);
		}
	}

	/**
	 * Scales the view's touch to camera coordinates and hands it to the scene.
	 */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final Camera camera = mEngineOptions.getCamera();
		final TouchEvent touchEvent = new TouchEvent(pEvent.getActionMasked(), pEvent.getX() * camera.getWidth() / pView.getWidth(), pEvent.getY() * camera.getHeight() / pView.getHeight());
		final Runnable touch = new Runnable() {
			@Override
			public void run() {
				if (mScene != null) {
					mScene.onSceneTouchEvent(touchEvent);
				}
			}
		};
		if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			runOnUpdateThread(touch);
		} else {
			touch.run();
		}
		return true;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public void enableVibrator(final Context pContext) {
		mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Calling vibrate before enableVibrator does nothing in this stub, unlike AndEngine's Engine,
	 * which throws an IllegalStateException.
	 */
	public void vibrate(final long pMilliseconds) {
		if (mVibrator != null) {
			mVibrator.vibrate(pMilliseconds);
		}
	}
}
