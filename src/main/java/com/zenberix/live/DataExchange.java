package com.zenberix.live;

import android.graphics.Bitmap;

/**
 * Carries a picture between PictureSelectActivity and PictureEditActivity, in both directions,
 * because a full bitmap is too large for an Intent extra.
 */
public class DataExchange {
	/**
	 * Static, so it outlives both activities; each hand-off overwrites the last picture.
	 */
	public static Bitmap bitmapExchange;
}
