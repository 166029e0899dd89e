// Stand-in for the 2D engine's Text: a shape as wide as its text measures in its font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {

	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		updateText(pText);
	}

	/**
	 * The alignment places lines against each other; these texts are one line each.
	 */
	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		this(pX, pY, pFont, pText);
	}

	protected void updateText(final String pText) {
		mText = pText;
		mWidth = mFont.getStringWidth(pText);
		mHeight = mFont.getLineHeight();
	}

	public String getText() {
		return mText;
	}

	public float getBaseWidth() {
		return mWidth;
	}
}
