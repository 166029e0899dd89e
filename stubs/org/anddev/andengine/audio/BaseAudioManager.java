// Stand-in for what the 2D engine's music and sound managers share: they hold what the factories made, by asset path.
package org.anddev.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAudioManager<T> {

	private final Map<String, T> mItems = new HashMap<String, T>();

	/**
	 * Keeps the item made for an asset, once the asset opens: a missing one fails, as on a device.
	 */
	public T add(final Context pContext, final String pAssetPath, final T pItem) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		mItems.put(pAssetPath, pItem);
		return pItem;
	}

	public T get(final String pAssetPath) {
		return mItems.get(pAssetPath);
	}
}
