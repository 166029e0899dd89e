// Stand-in for the 2D engine's FPSLogger: logs the frames per second every few seconds.
package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

	private static final float LOG_SECONDS = 5;

	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsed += pSecondsElapsed;
		mFrames++;
		if (mSecondsElapsed >= LOG_SECONDS) {
			Log.d("FPSLogger", "FPS: " + mFrames / mSecondsElapsed);
			reset();
		}
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFrames = 0;
	}
}
