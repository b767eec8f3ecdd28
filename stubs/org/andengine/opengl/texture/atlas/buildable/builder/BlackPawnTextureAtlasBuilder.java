// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Places the sources in rows, each with its padding on every side and the spacing between them,
 * inside the atlas less its own padding (plainer than Black Pawn's packing).
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
	private final int mTexturePadding;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTexturePadding, final int pSourceSpacing, final int pSourcePadding) {
		this.mTexturePadding = pTexturePadding;
		this.mSourceSpacing = pSourceSpacing;
		this.mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
		final int right = pTextureAtlas.getWidth() - this.mTexturePadding;
		final int bottom = pTextureAtlas.getHeight() - this.mTexturePadding;
		int x = this.mTexturePadding;
		int y = this.mTexturePadding;
		int rowHeight = 0;
		for (final S source : pSources) {
			final int width = source.getTextureWidth() + 2 * this.mSourcePadding;
			final int height = source.getTextureHeight() + 2 * this.mSourcePadding;
			if (x + width > right) {
				x = this.mTexturePadding;
				y += rowHeight + this.mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > right || y + height > bottom) {
				throw new TextureAtlasBuilderException("Could not build: '" + source + "' into the atlas.");
			}
			source.setTextureX(x + this.mSourcePadding);
			source.setTextureY(y + this.mSourcePadding);
			x += width + this.mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
