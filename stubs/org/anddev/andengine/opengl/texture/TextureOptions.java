// Stand-in for the 2D engine's TextureOptions: how a texture would be filtered; nothing is drawn here.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
