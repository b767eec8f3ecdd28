// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.util.call.Callback;

/** An atlas whose sources a builder places; loading asks each source for its bitmap. */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<Callback<IBitmapTextureAtlasSource>> mCallbacks = new ArrayList<Callback<IBitmapTextureAtlasSource>>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final Callback<IBitmapTextureAtlasSource> pCallback) {
		this.mSources.add(pSource);
		this.mCallbacks.add(pCallback);
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder) throws TextureAtlasBuilderException {
		pBuilder.build(this, this.mSources);
		for (int i = 0; i < this.mSources.size(); i++) {
			this.mCallbacks.get(i).onCallback(this.mSources.get(i));
		}
		return this;
	}

	@Override
	public void load() {
		for (final IBitmapTextureAtlasSource source : this.mSources) {
			// Each source's bitmap is created and then dropped; AndEngine draws the sources'
			// bitmaps into the texture it uploads.
			source.onLoadBitmap(Bitmap.Config.ARGB_8888);
		}
		super.load();
	}
}
