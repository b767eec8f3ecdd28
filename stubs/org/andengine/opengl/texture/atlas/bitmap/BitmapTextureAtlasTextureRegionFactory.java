// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/** A region of the asset's image size at pX, pY. */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("No asset " + pAssetPath, e);
		}
		return new TextureRegion(pAtlas, pX, pY, options.outWidth, options.outHeight);
	}

	public static TextureRegion createFromSource(final BuildableBitmapTextureAtlas pAtlas, final IBitmapTextureAtlasSource pSource) {
		// Unlike AndEngine, this adds no source to the atlas and reads the source's position now
		// rather than after a build.
		return new TextureRegion(pAtlas, pSource.getTextureX(), pSource.getTextureY(), pSource.getTextureWidth(), pSource.getTextureHeight());
	}
}
