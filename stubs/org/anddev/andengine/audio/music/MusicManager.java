// Stand-in for the 2D engine's MusicManager: holds the musics by asset path.
package org.anddev.andengine.audio.music;

import java.util.HashMap;
import java.util.Map;

public class MusicManager {

	private final Map<String, Music> mMusics = new HashMap<String, Music>();

	void add(final String pAssetPath, final Music pMusic) {
		mMusics.put(pAssetPath, pMusic);
	}

	public Music getMusic(final String pAssetPath) {
		return mMusics.get(pAssetPath);
	}
}
