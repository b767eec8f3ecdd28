// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Measures text with a Paint of its typeface and size. */
public class Font implements IFont {
	private final FontManager mFontManager;
	private final Paint mPaint = new Paint();

	public Font(final FontManager pFontManager, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public void load() {
		this.mFontManager.loadFont(this);
	}

	@Override
	public float getTextWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}

	@Override
	public float getLineHeight() {
		return this.mPaint.getFontSpacing();
	}
}
