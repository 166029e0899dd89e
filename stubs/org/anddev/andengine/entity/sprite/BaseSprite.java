// Stand-in for the 2D engine's BaseSprite: a shape that shows a texture region; nothing is drawn here.
package org.anddev.andengine.entity.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BaseSprite extends Shape {

	protected final TextureRegion mTextureRegion;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	/**
	 * Would set up the GL state before drawing; nothing is drawn, so nothing calls it.
	 */
	protected void onInitDraw(final GL10 pGL) {
	}
}
