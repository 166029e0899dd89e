// Stand-in for the 2D engine's FontFactory: fonts of a given typeface and size.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {

	/**
	 * Fonts are given their typeface, so no asset is read here.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
	}

	public static Font create(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}

	/**
	 * The stroke would only be drawn around the glyphs, so it does not change their measure.
	 */
	public static Font createStroke(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		return new Font(pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
