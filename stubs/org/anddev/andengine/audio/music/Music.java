// Stand-in for the 2D engine's Music: keeps whether it plays or is paused; there is no audio device here.
package org.anddev.andengine.audio.music;

public class Music {

	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;

	Music() {
	}

	public void play() {
		mPlaying = true;
		mPaused = false;
	}

	/**
	 * Only music that plays can be paused, and only paused music resumes.
	 */
	public void pause() {
		if (mPlaying) {
			mPlaying = false;
			mPaused = true;
		}
	}

	public void resume() {
		if (mPaused) {
			mPlaying = true;
			mPaused = false;
		}
	}

	public void stop() {
		mPlaying = false;
		mPaused = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}
}
