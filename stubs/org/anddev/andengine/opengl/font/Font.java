// Stand-in for the 2D engine's Font: measures text with a Paint of its typeface and size; nothing is drawn here.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {

	private final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(mPaint.measureText(pText));
	}

	public int getLineHeight() {
		return (int) Math.ceil(mPaint.getFontSpacing());
	}
}
