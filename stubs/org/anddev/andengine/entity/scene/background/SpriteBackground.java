// Stand-in for the 2D engine's SpriteBackground: a sprite behind the scene, kept and not drawn.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground implements IBackground {

	private final BaseSprite mSprite;

	public SpriteBackground(final BaseSprite pSprite) {
		mSprite = pSprite;
	}
}
