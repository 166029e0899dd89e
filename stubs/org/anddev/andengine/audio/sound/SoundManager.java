// Stand-in for the 2D engine's SoundManager: holds the sounds by asset path.
package org.anddev.andengine.audio.sound;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	private final Map<String, Sound> mSounds = new HashMap<String, Sound>();

	void add(final String pAssetPath, final Sound pSound) {
		mSounds.put(pAssetPath, pSound);
	}

	public Sound getSound(final String pAssetPath) {
		return mSounds.get(pAssetPath);
	}
}
