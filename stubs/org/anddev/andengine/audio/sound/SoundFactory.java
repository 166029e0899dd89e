// Stand-in for the 2D engine's SoundFactory: a sound for each asset that exists.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		return pSoundManager.add(pContext, sAssetBasePath + pAssetPath, new Sound());
	}
}
