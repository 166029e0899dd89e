// Stand-in for the 2D engine's Sound: counts how often it played; there is no audio device here.
package org.anddev.andengine.audio.sound;

public class Sound {

	private int mPlayCount;

	Sound() {
	}

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
