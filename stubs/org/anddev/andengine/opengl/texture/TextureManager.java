// Stand-in for the 2D engine's TextureManager: keeps the loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {

	private final Set<Texture> mTexturesLoaded = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}
}
