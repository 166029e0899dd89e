// Stand-in for the 2D engine's ChangeableText: a text that can change, up to the length given at creation.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {

	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText);
		mCharactersMaximum = pCharactersMaximum;
	}

	/**
	 * Characters past the maximum are dropped.
	 */
	public void setText(final String pText) {
		updateText(pText.length() > mCharactersMaximum ? pText.substring(0, mCharactersMaximum) : pText);
	}
}
