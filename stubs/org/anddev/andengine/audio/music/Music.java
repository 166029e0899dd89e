// Stand-in for the 2D engine's Music: keeps whether it plays and whether it was stopped; there is no audio device here.
package org.anddev.andengine.audio.music;

public class Music {

	private boolean mPlaying;
	private boolean mStopped;
	private boolean mLooping;

	Music() {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	/**
	 * Like a prepared media player, resume starts music that never played; only stopped music
	 * stays silent.
	 */
	public void resume() {
		if (!mStopped) {
			mPlaying = true;
		}
	}

	public void stop() {
		mPlaying = false;
		mStopped = true;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}
}
