/*
 * Renders an AndEngine live wallpaper whose scene stacks a background, up to two user pictures,
 * particle effects and a user name text, ordered by z-index 0, 10, 20 and 40. The engine callbacks
 * size the camera to the display, load particle textures and five fonts, then build the text and
 * the particle systems and apply the stored preferences once. After that the scene polls the
 * default shared preferences about once a second and calls updateScreenFromPreferences again only
 * when the boolean "changed" is true, then clears it. That method swaps entities and textures in
 * place, using the prev* fields so unchanged images are not decoded again. The name text draws its
 * own glow and shares its shader with an update handler that sweeps the shader's shadow position.
 */
package com.zenberix.live;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenberix.live.shader.ColorAnimatedShader;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

/**
 * AndEngine calls onCreateEngineOptions, onCreateEngine, onCreateResources, onCreateScene and
 * onPopulateScene in that order, and each later step reads fields set by the earlier ones, such as
 * the camera size, textures and fonts.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService {
	/**
	 * Marks the plain colour choice in res and prevResBackground; it is compared with the drawable
	 * ids below, so the colour case is told apart from every image choice.
	 */
	private static final int COLOR_BACKGROUND = -1;
	// ===========================================================
	// Constants
	// ===========================================================
	private static int CAMERA_WIDTH = 480;
	/**
	 * Neither size is final: onCreateEngineOptions overwrites both with the display's pixel size,
	 * so 480 by 720 only holds until then and all later layout uses the real screen size.
	 */
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Passed to LimitedFPSEngine, which caps the engine at 28 updates per second.
	 */
	private static final int MAX_FRAMES_PER_SECOND = 28;
	private static final boolean IMPROVE_WITH_BATCH = true;
	/**
	 * Seconds for one picture slide; the alternating mode chains two of them, so its full cycle
	 * takes 20 seconds.
	 */
	private static final float ANIMATION_TIME = 10;
	// ===========================================================
	// Fields
	// ===========================================================
	private ITextureRegion mFlowerTextureRegion;
	/**
	 * Flower, snow and bubble atlases and regions are loaded once in onCreateResources and shared
	 * by every particle of their system.
	 */
	private BitmapTextureAtlas mFlowerTexture;

	/**
	 * Either a Sprite holding an image or a Rectangle for a plain colour; it is replaced with a
	 * new entity whenever the background is rebuilt, and only a Sprite has a texture to unload.
	 */
	private RectangularShape background;
	/**
	 * Pictures from the two picture preferences; each owns the atlas that getRegionFromFile built
	 * for it, so unloading its texture frees only that image.
	 */
	private Sprite picture;
	private Sprite picture2;
	private TextureRegion mSnowTextureRegion;
	private BitmapTextureAtlas mSnowTexture;
	private TextureRegion mBubbleTextureRegion;
	private BitmapTextureAtlas mBubbleTexture;
	/**
	 * The three effect systems stay attached for the service's life; preferences only toggle their
	 * visibility and spawning.
	 */
	private ParticleSystem flowerPS;
	private ParticleSystem snowPS;
	private ParticleSystem bubblePS;
	/**
	 * Rebuilt by its own particle modifier when the name font changes, so this field can point to
	 * a new system after an update.
	 */
	private ParticleSystem namePS;
	private Camera mCamera;
	private Scene mScene;
	/**
	 * Five fonts in the order of R.array.text_font_values; the position of the matching value
	 * picks the font.
	 */
	private Font []nameFont;
	/**
	 * Read by ShadowColoredText on every draw for the glow copies, and also passed to
	 * shaderProgram.
	 */
	private Color shadowColor;
	private ColorAnimatedShader shaderProgram;
	/**
	 * Decides whether ShadowColoredText draws its 49-copy glow before the text; set from the text
	 * animation preference.
	 */
	private boolean showNameShadow;

	/**
	 * Replaced with a new ShadowColoredText on every preference update so it takes the chosen
	 * font; namePS and the shader handler read this field afresh each time.
	 */
	private Text userName;

	/**
	 * Last paths applied for the first picture, second picture and custom background; an equal
	 * path skips decoding, and the empty string means nothing loaded yet.
	 */
	private String prevStrImage = "";
	private String prevStrImage2 = "";
	private String prevStrBackground = "";
	
	/**
	 * Last drawable id used for the background, COLOR_BACKGROUND for a colour, or 0 after a custom
	 * image so that switching back rebuilds the list image.
	 */
	private int prevResBackground;

	/**
	 * Loads a file at its decoded size with no scaling; the resource argument is not used because
	 * fileName is not null.
	 */
	private TextureRegion getRegionFromFile(String fileName) {
		return getRegionFromFile(fileName, 0, false);
	}
	
	/**
	 * Decodes from a file path when one is given, otherwise from the drawable id. With
	 * makeThumbnail the bitmap is scaled by one factor: a 600 by 900 image with a 480-wide camera
	 * gets 0.8 and becomes 480 by 720, while a 1200 by 800 image with a 720-high camera gets 0.9
	 * and becomes 1080 by 720; a square image goes by height.
	 */
	private Bitmap loadBitmap(String fileName, int resource, boolean makeThumbnail) {
		Bitmap bitmap;
		if (fileName != null) {
			bitmap = BitmapFactory.decodeFile(fileName);
		} else {
			bitmap = BitmapFactory.decodeResource(this.getResources(), resource);
		}
		if (makeThumbnail) {
			float scale;
			if (bitmap.getWidth() < bitmap.getHeight()) 
				scale = ((float)CAMERA_WIDTH) / bitmap.getWidth();
			else
				scale = ((float)CAMERA_HEIGHT) / bitmap.getHeight();
			// OPTIONS_RECYCLE_INPUT recycles the full-size bitmap, so only the scaled copy is
			// kept.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, 
					(int)(bitmap.getWidth() * scale), (int)(bitmap.getHeight() * scale),
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
	/**
	 * Builds a dedicated atlas for one bitmap, loads it to the GPU and returns a region covering
	 * the bitmap. The anonymous source keeps the decode arguments so the atlas can get the same
	 * pixels again after the bitmap was recycled, for example when the texture is reloaded.
	 */
	private TextureRegion getRegionFromFile(final String fileName, final int resource, final boolean makeThumbnail) {
		final Bitmap bitmap = loadBitmap(fileName, resource, makeThumbnail); 
		
		// Atlas sides are powers of two with room for the one-pixel spacing and padding: a 480 by
		// 720 bitmap needs 482 by 722, so the atlas is 512 by 1024.
		final BuildableBitmapTextureAtlas mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getEngine().getTextureManager(), 
				MathUtils.nextPowerOfTwo(bitmap.getWidth()+2), MathUtils.nextPowerOfTwo(bitmap.getHeight()+2), 
				TextureOptions.BILINEAR);
		IBitmapTextureAtlasSource source = new EmptyBitmapTextureAtlasSource(bitmap.getWidth(), bitmap.getHeight()) {
			private Bitmap bitmapSource = bitmap;
			private String pFileName = fileName;
			private int pResource = resource;
			private boolean pMakeThumbnail = makeThumbnail;
			@Override
			public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
				// Reload the bitmap if it was recycled since the last load
				if (bitmapSource.isRecycled()) {
					bitmapSource = loadBitmap(pFileName, pResource, pMakeThumbnail);
				}
			    return bitmapSource;
			}
		};
		mBitmapTextureAtlas.addTextureAtlasSource(source, new Callback<IBitmapTextureAtlasSource>() {
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
			}
		});
		
		try {
			// The arguments are texture padding 0, source spacing 1 and source padding 1, which
			// the +2 above accounts for. A build failure goes to the caller before load() runs.
			mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// Wrapped in an unchecked exception; the callers in updateScreenFromPreferences catch
			// Exception and keep the previous image.
			throw new IllegalStateException(e);
		}
		// Loading here makes the region usable as soon as it is returned; callers unload this
		// texture themselves when they discard the sprite.
		mBitmapTextureAtlas.load();
		return BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas, source);
	}

	/**
	 * Applies every preference to the scene in a fixed order: name text, background, particle
	 * effect, pictures, then picture animation. It is called from onCreateScene and from the
	 * scene's update, and needs userName, namePS, shaderProgram and the three effect systems to
	 * exist. Images are decoded only when a path or choice changed, while text, colours, positions
	 * and animations are reapplied on every call.
	 */
	private void updateScreenFromPreferences(SharedPreferences sharedPref) {
		String []values;
		
		//Update Name
		//--------------------------------------------------------------
		values = this.getResources().getStringArray(R.array.text_font_values);
		String strTextFontOpt = sharedPref.getString(getString(R.string.key_text_font), values[0]);
		// The old text is detached and disposed before a replacement is built with the chosen
		// font; the value's position in text_font_values is its index into nameFont.
		this.userName.detachSelf();
		this.userName.dispose();
		this.userName = null;
		for (int i = 0; i < values.length; i++) {
			if (strTextFontOpt.equals(values[i])) {
				this.userName = new ShadowColoredText(this.nameFont[i]);
				break;
			}
		}
		// Z-index 40 keeps the name above the particles at 20, pictures at 10 and background at 0.
		this.userName.setZIndex(40);
		this.userName.setHorizontalAlign(HorizontalAlign.CENTER);
		this.mScene.attachChild(this.userName);
		

		String first_name = sharedPref.getString(getString(R.string.key_first_name), "");
		if (first_name != this.userName.getText()) {
			this.userName.setText(first_name);
		}
		// A non-empty second name turns the text into two lines, replacing the single line set
		// above; centre alignment centres the lines on each other.
		String second_name = sharedPref.getString(getString(R.string.key_second_name), "");
		if (!second_name.equals("")) {
			this.userName.setText(first_name + "\n"+ second_name);	
		}
		// Preference colours are Android ARGB ints; each channel is divided by 255 for AndEngine's
		// 0 to 1 range, so 0xFF8000 gives red 1.0, green about 0.502 and blue 0, and the alpha
		// channel is not carried over.
		int text_color = sharedPref.getInt(getString(R.string.key_text_color),
				this.getResources().getInteger(R.integer.COLOR_GREEN));
		this.userName.setColor(android.graphics.Color.red(text_color) / 255.0f, android.graphics.Color.green(text_color) / 255.0f , android.graphics.Color.blue(text_color) / 255.0f);
		int shadow_color = sharedPref.getInt(getString(R.string.key_shadow_color),
				this.getResources().getInteger(R.integer.COLOR_BLACK));
		this.shadowColor = new Color(android.graphics.Color.red(shadow_color) / 255.0f, android.graphics.Color.green(shadow_color) / 255.0f , android.graphics.Color.blue(shadow_color) / 255.0f);
		// The same colour is stored for ShadowColoredText's glow and handed to the shader.
		this.shaderProgram.setShadowColor(this.shadowColor);
		
		// Visibility is set before the animation branches because the fourth mode checks it to
		// choose between the text and its particles.
		boolean activate_name = sharedPref.getBoolean(getString(R.string.key_activate_name), false);
		this.userName.setVisible(activate_name);
		
		// Four animation modes: plain shader with glow, animated shader without glow, animated
		// shader with glow, or name particles in place of the text; each branch sets the shader,
		// visibility and namePS spawning itself.
		values = this.getResources().getStringArray(R.array.text_animation_values);
		String strTextAnimOpt = sharedPref.getString(getString(R.string.key_text_animation), values[0]);
		if (strTextAnimOpt.equals(values[0])) {
			this.showNameShadow = true;
			this.userName.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
			this.userName.setVisible(activate_name);
			this.namePS.setVisible(false);
			this.namePS.setParticlesSpawnEnabled(false);
		}
		if (strTextAnimOpt.equals(values[1])) {
			this.showNameShadow = false;
			this.userName.setShaderProgram(this.shaderProgram);
			this.userName.setVisible(activate_name);
			this.namePS.setVisible(false);
			this.namePS.setParticlesSpawnEnabled(false);
		}
		if (strTextAnimOpt.equals(values[2])) {
			this.showNameShadow = true;
			this.userName.setShaderProgram(this.shaderProgram);
			this.userName.setVisible(activate_name);
			this.namePS.setVisible(false);
			this.namePS.setParticlesSpawnEnabled(false);
		}
		// Particles replace the text only when the name is enabled; the text is then hidden and
		// namePS spawns copies of it, otherwise both stay hidden.
		if (strTextAnimOpt.equals(values[3])) {
			this.showNameShadow = false;
			this.userName.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
			if (this.userName.isVisible()) {
				this.userName.setVisible(false);
				this.namePS.setVisible(true);
				this.namePS.setParticlesSpawnEnabled(true);
			} else {
				this.namePS.setVisible(false);
				this.namePS.setParticlesSpawnEnabled(false);
			}
		}

		values = this.getResources().getStringArray(R.array.text_position_values);
		String strTextOpt = sharedPref.getString(getString(R.string.key_text_position), values[0]);
		// Uses the new text's size after its text was set. On a 480 by 720 screen with a text 200
		// wide, centerX is 140, and the first, second and third choices put it at y 180, (720
		// minus its height) / 2, and 540.
		float centerX = (CAMERA_WIDTH - this.userName.getWidth()) / 2;
		if (strTextOpt.equals(values[0])) {
			userName.setPosition(centerX, CAMERA_HEIGHT* 1 / 4.0f);
		}
		if (strTextOpt.equals(values[1])) {
			userName.setPosition(centerX, (CAMERA_HEIGHT - this.userName.getHeight()) / 2.0f);
		}
		if (strTextOpt.equals(values[2])) {
			userName.setPosition(centerX, CAMERA_HEIGHT * 3.0f / 4.0f);
		}
		// Keeps the text inside the screen across and leaves two text heights of room along y; a
		// new random spot is taken on every update.
		if (strTextOpt.equals(values[3])) {
			userName.setPosition(
					MathUtils.random(0.0f,CAMERA_WIDTH - this.userName.getWidth()),
					MathUtils.random(0.0f,CAMERA_HEIGHT - 2 * this.userName.getHeight()));
		}

		//Update Background
		//--------------------------------------------------------------
		if (sharedPref.getBoolean(getString(R.string.key_custom_background), false)) {
			// A custom image is reloaded only when the path changes or it was turned off. An empty
			// path keeps whatever background is already shown.
			String strImage = sharedPref.getString(getString(R.string.key_custom_background_select), "");
			if (!this.prevStrBackground.equals(strImage)
					&& !strImage.equals("")) {
				try {
					// The image is loaded first, so a file that fails to load keeps the old
					// background and is tried again at the next change.
					TextureRegion region = this.getRegionFromFile(strImage);
					this.prevStrBackground = strImage;
					// The list background is rebuilt when the custom one is turned off again.
					this.prevResBackground = 0;
					// Only a Sprite background has a texture to unload; a colour Rectangle is just
					// detached and disposed.
					if (this.background != null) {
						this.background.detachSelf();
						this.background.dispose();
						if (this.background instanceof Sprite) {
							((Sprite)this.background).getTextureRegion().getTexture().unload();
						}
						this.background = null;
					}

					// Custom images are placed at the origin at their decoded size, without the
					// thumbnail scaling and centring that list images get.
					this.background = new Sprite(0.0f, 0.0f, region, this.getEngine()
							.getVertexBufferObjectManager());
					this.background.setZIndex(0);
					this.mScene.attachChild(background);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// The custom image is reloaded when it is turned on again.
			this.prevStrBackground = "";
			int res = 0;
			values = this.getResources().getStringArray(R.array.background_values);
			String strBackgroundOpt = sharedPref.getString(getString(R.string.key_background), values[0]);
			// The choices map one to one onto the values entries: the first is a plain colour and
			// the others are bundled drawables.
			if (strBackgroundOpt.equals(values[0])) {
				res = COLOR_BACKGROUND;
			}
			if (strBackgroundOpt.equals(values[1])) {
				res = R.drawable.buttercups_flowers;
			}
			if (strBackgroundOpt.equals(values[2])) {
				res = R.drawable.enchanted_forest;
			}
			if (strBackgroundOpt.equals(values[3])) {
				res = R.drawable.funny_cat;
			}
			if (strBackgroundOpt.equals(values[4])) {
				res = R.drawable.love_is_like_a_red_rose;
			}
			if (strBackgroundOpt.equals(values[5])) {
				res = R.drawable.matchsticks_heart;
			}
			if (strBackgroundOpt.equals(values[6])) {
				res = R.drawable.red_poppies_desktop;
			}
			if (strBackgroundOpt.equals(values[7])) {
				res = R.drawable.romantic_bench;
			}
			if (strBackgroundOpt.equals(values[8])) {
				res = R.drawable.smoke;
			}
			if (strBackgroundOpt.equals(values[9])) {
				res = R.drawable.spring_flowers;
			}
			if (strBackgroundOpt.equals(values[10])) {
				res = R.drawable.the_colors_of_summer;
			}
			if (strBackgroundOpt.equals(values[11])) {
				res = R.drawable.upon_a_dream_3;
			}

			// A list image is rebuilt only when its id changes, but a plain colour is rebuilt on
			// every call so that a new back_color shows even though res is unchanged.
			if (res != this.prevResBackground || res == COLOR_BACKGROUND) {
				this.prevResBackground = res;
				if (this.background != null) {
					this.background.detachSelf();
					this.background.dispose();
					if (this.background instanceof Sprite) {
						((Sprite)this.background).getTextureRegion().getTexture().unload();
					}
					this.background = null;
				}
				if (res == COLOR_BACKGROUND) {
					int back_color = sharedPref.getInt(getString(R.string.key_back_color),
							this.getResources().getInteger(R.integer.COLOR_BLACK));
					Color backColor = new Color(android.graphics.Color.red(back_color) / 255.0f, android.graphics.Color.green(back_color) / 255.0f , android.graphics.Color.blue(back_color) / 255.0f);
					// The colour rectangle spans the whole camera, so the centring below leaves it
					// at the origin.
					this.background = new Rectangle(0.0f, 0.0f, CAMERA_WIDTH, CAMERA_HEIGHT, this.getVertexBufferObjectManager());
					this.background.setColor(backColor);
				} else {
					// List images go through loadBitmap's thumbnail path so one side matches the
					// screen.
					this.background = 
						new Sprite(0.0f, 0.0f, this.getRegionFromFile(null, res, true),
							this.getEngine().getVertexBufferObjectManager());
				}

				this.background.setZIndex(0);
				// Centres the background: a 1080 by 720 thumbnail on a 480 by 720 screen lands at
				// x = -300, cutting equal parts off both sides.
				background.setPosition(
						(CAMERA_WIDTH - background.getWidth()) / 2.0f,
						(CAMERA_HEIGHT - background.getHeight()) / 2.0f);
				this.mScene.attachChild(background);
			}
		}

		//Update Particles Effect
		//--------------------------------------------------------------
		values = this.getResources().getStringArray(R.array.animation_effect_values);
		// Five effect choices: snow, flowers, bubbles, snow with flowers, or none, which is also
		// the default; each branch sets all three systems, so no earlier effect keeps spawning.
		String strEffectOpt = sharedPref.getString(getString(R.string.key_animation_effect), values[4]);
		if (strEffectOpt.equals(values[0])) {
			this.snowPS.setVisible(true);
			this.snowPS.setParticlesSpawnEnabled(true);
			this.flowerPS.setVisible(false);
			this.flowerPS.setParticlesSpawnEnabled(false);
			this.bubblePS.setVisible(false);
			this.bubblePS.setParticlesSpawnEnabled(false);
		}
		if (strEffectOpt.equals(values[1])) {
			this.snowPS.setVisible(false);
			this.snowPS.setParticlesSpawnEnabled(false);
			this.flowerPS.setVisible(true);
			this.flowerPS.setParticlesSpawnEnabled(true);
			this.bubblePS.setVisible(false);
			this.bubblePS.setParticlesSpawnEnabled(false);
		}
		if (strEffectOpt.equals(values[2])) {
			this.snowPS.setVisible(false);
			this.snowPS.setParticlesSpawnEnabled(false);
			this.flowerPS.setVisible(false);
			this.flowerPS.setParticlesSpawnEnabled(false);
			this.bubblePS.setVisible(true);
			this.bubblePS.setParticlesSpawnEnabled(true);
		}
		if (strEffectOpt.equals(values[3])) {
			this.snowPS.setVisible(true);
			this.snowPS.setParticlesSpawnEnabled(true);
			this.flowerPS.setVisible(true);
			this.flowerPS.setParticlesSpawnEnabled(true);
			this.bubblePS.setVisible(false);
			this.bubblePS.setParticlesSpawnEnabled(false);
		}
		if (strEffectOpt.equals(values[4])) {
			this.snowPS.setVisible(false);
			this.snowPS.setParticlesSpawnEnabled(false);
			this.flowerPS.setVisible(false);
			this.flowerPS.setParticlesSpawnEnabled(false);
			this.bubblePS.setVisible(false);
			this.bubblePS.setParticlesSpawnEnabled(false);
		}

		//Update Images
		//--------------------------------------------------------------
		String strImage = sharedPref.getString(getString(R.string.key_select_picture), "");
		// A picture is decoded only when its path differs from the last one loaded and is not
		// empty; a failed decode keeps the old picture and path, so the same path is tried again
		// next time.
		if (!this.prevStrImage.equals(strImage)
				&& !strImage.equals("")) {
			try {
				TextureRegion region = this.getRegionFromFile(strImage);
				this.prevStrImage = strImage;
				if (this.picture != null) {
					this.picture.detachSelf();
					this.picture.dispose();
					// The picture's atlas belongs to this sprite alone, so its texture is unloaded
					// along with it.
					this.picture.getTextureRegion().getTexture().unload();
					this.picture = null;
				}

				// Pictures start at half the screen height; the animation code below then sets
				// their x.
				this.picture = new Sprite(0.0f, CAMERA_HEIGHT / 2, region, this.getEngine()
						.getVertexBufferObjectManager());
				this.picture.setZIndex(10);
				this.mScene.attachChild(picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		strImage = sharedPref.getString(getString(R.string.key_select_second_picture), "");
		if (!this.prevStrImage2.equals(strImage)
				&& !strImage.equals("")) {
			try {
				TextureRegion region = this.getRegionFromFile(strImage);
				this.prevStrImage2 = strImage;
				if (this.picture2 != null) {
					this.picture2.detachSelf();
					this.picture2.dispose();
					this.picture2.getTextureRegion().getTexture().unload();
					this.picture2 = null;
				}

				this.picture2 = new Sprite(0.0f, CAMERA_HEIGHT / 2, region, this.getEngine()
						.getVertexBufferObjectManager());
				this.picture2.setZIndex(10);
				this.mScene.attachChild(picture2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		values = this.getResources().getStringArray(R.array.picture_visibility_values);
		// Four visibility modes: one picture sliding, two pictures alternating, first picture
		// fixed near a corner, or none, which is the default.
		String strVisibilityOpt = sharedPref.getString(getString(R.string.key_picture_visibility), values[3]);
		//Untrigger old actions
		if (this.picture != null) {
			this.picture.setVisible(false);
			this.picture.clearEntityModifiers();
			this.picture.setPosition(-this.picture.getWidth(), this.picture.getY());
		}
		if (this.picture2 != null) {
			this.picture2.setVisible(false);
			this.picture2.clearEntityModifiers();
			this.picture2.setPosition(-this.picture2.getWidth(), this.picture2.getY());
		}
		
		// Slides the first picture from just off the left edge to the right edge in 10 seconds and
		// back in another 10, looping; the second picture stays hidden.
		if (strVisibilityOpt.equals(values[0]) && this.picture != null) {
			//Horizontal Slide (only one)
			IEntityModifier moveModifier =
				new LoopEntityModifier(
						new SequenceEntityModifier(
								new MoveXModifier(ANIMATION_TIME, -this.picture.getWidth(), CAMERA_WIDTH),
								new MoveXModifier(ANIMATION_TIME, CAMERA_WIDTH, -this.picture.getWidth())
						)
				);
			moveModifier.setAutoUnregisterWhenFinished(true);
			this.picture.setVisible(true);
			this.picture.registerEntityModifier(moveModifier);
		}
		// With only one picture loaded it slides as in the first mode. With both, they share a
		// 20-second cycle: the first crosses left to right in seconds 0 to 10 and then waits,
		// while the second waits 10 seconds and then crosses right to left.
		if (strVisibilityOpt.equals(values[1])) {
			//Alternating Slides 
			if (this.picture2 == null && this.picture != null) {
				//Behave like type 0
				IEntityModifier moveModifier =
					new LoopEntityModifier(
							new SequenceEntityModifier(
									new MoveXModifier(ANIMATION_TIME, -this.picture.getWidth(), CAMERA_WIDTH),
									new MoveXModifier(ANIMATION_TIME, CAMERA_WIDTH, -this.picture.getWidth())
							)
					);
				moveModifier.setAutoUnregisterWhenFinished(true);
				this.picture.setVisible(true);
				this.picture.registerEntityModifier(moveModifier);
			}
			if (this.picture2 != null && this.picture == null) {
				//Behave like type 0
				IEntityModifier moveModifier =
					new LoopEntityModifier(
							new SequenceEntityModifier(
									new MoveXModifier(ANIMATION_TIME, -this.picture2.getWidth(), CAMERA_WIDTH),
									new MoveXModifier(ANIMATION_TIME, CAMERA_WIDTH, -this.picture2.getWidth())
							)
					);
				moveModifier.setAutoUnregisterWhenFinished(true);
				this.picture2.setVisible(true);
				this.picture2.registerEntityModifier(moveModifier);
			}
			if (this.picture2 != null && this.picture != null) {
				this.picture.setVisible(true);
				this.picture2.setVisible(true);
				IEntityModifier moveModifier =
					new LoopEntityModifier(
							new SequenceEntityModifier(
									new MoveXModifier(ANIMATION_TIME, -this.picture.getWidth(), CAMERA_WIDTH),
									new DelayModifier(ANIMATION_TIME)
							)
					);
				moveModifier.setAutoUnregisterWhenFinished(true);
				this.picture.registerEntityModifier(moveModifier);
				IEntityModifier moveModifier2 =
					new LoopEntityModifier(
							new SequenceEntityModifier(
									new DelayModifier(ANIMATION_TIME),
									new MoveXModifier(ANIMATION_TIME, CAMERA_WIDTH, -this.picture2.getWidth())
								)
					);
				moveModifier2.setAutoUnregisterWhenFinished(true);
				this.picture2.registerEntityModifier(moveModifier2);
			}
		}
		// Sets the first picture 12 pixels short of the far x and y edges: on a 480 by 720 screen
		// a 100 by 100 picture sits at 368, 608.
		if (strVisibilityOpt.equals(values[2]) && this.picture != null) {
			this.picture.setVisible(true);
			this.picture.setPosition(CAMERA_WIDTH - 12 - this.picture.getWidth(), CAMERA_HEIGHT - 12 - this.picture.getHeight());
		}
		if (strVisibilityOpt.equals(values[3])) {
			//hide all
		}
		// Requests a collection after old sprites and bitmaps were released above.
		System.gc();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera takes the display's pixel size, giving one scene unit per pixel, and
		// RatioResolutionPolicy keeps that aspect ratio; the first argument asks for full screen.
		DisplayMetrics displayMetrics = new DisplayMetrics();  
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);  
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		CAMERA_WIDTH = displayMetrics.widthPixels;
		CAMERA_HEIGHT = displayMetrics.heightPixels;
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.mCamera);
	}

	/**
	 * Loads the three particle textures from assets and the five name fonts, then signals
	 * completion; a font error is printed and the callback still runs.
	 */
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback createResourcesCallback)
					throws Exception {
		// Each small atlas holds one image at 0,0 with premultiplied-alpha filtering.
		this.mFlowerTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFlowerTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mFlowerTexture, this, "gfx/rosetrans64.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mFlowerTexture);
		
		this.mBubbleTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBubbleTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBubbleTexture, this, "gfx/bubble.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mBubbleTexture);

		this.mSnowTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSnowTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSnowTexture, this, "gfx/particle_fire.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mSnowTexture);

		try {
			// Entry 0 uses the system default typeface and entries 1 to 4 come from asset files,
			// all at size 48 on 512 by 512 glyph textures; their order must match
			// text_font_values.
			this.nameFont = new Font[5];
			this.nameFont[0] = FontFactory.create(this.getFontManager(),
					this.getTextureManager(), 512, 512, Typeface.DEFAULT, 48, -1);
			this.nameFont[1] = FontFactory.createFromAsset(this.getFontManager(),
					this.getTextureManager(), 512, 512, this.getAssets(), "fnt/font1.ttf", 48, true, -1);
			this.nameFont[2] = FontFactory.createFromAsset(this.getFontManager(),
					this.getTextureManager(), 512, 512, this.getAssets(), "fnt/font2.ttf", 48, true, -1);
			this.nameFont[3] = FontFactory.createFromAsset(this.getFontManager(),
					this.getTextureManager(), 512, 512, this.getAssets(), "fnt/font3.ttf", 48, true, -1);
			this.nameFont[4] = FontFactory.createFromAsset(this.getFontManager(),
					this.getTextureManager(), 512, 512, this.getAssets(), "fnt/font4.ttf", 48, true, -1);
			// Each font's texture is loaded here, before any Text is created with it in
			// onCreateScene.
			for (Font f : this.nameFont) {
				f.load();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		createResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, MAX_FRAMES_PER_SECOND);
	}

	
	/**
	 * Petals spawn along a strip as wide as the screen at y equal to minus the texture height and
	 * move toward larger y at 50 to 190 units per second, 10 to 20 per second with at most 80
	 * alive. Crossing 720 pixels takes between 14.4 and about 3.8 seconds, so they usually leave
	 * the screen before the fade-out that starts at 25 seconds of age.
	 */
	private void createFlowerPS() {
		this.flowerPS = new BatchedSpriteParticleSystem(
				new RectangleParticleEmitter(CAMERA_WIDTH / 2, -this.mFlowerTextureRegion .getHeight(), CAMERA_WIDTH, 2), 10.0f, 20.0f, 80, this.mFlowerTextureRegion, this.getVertexBufferObjectManager());

		this.flowerPS.setZIndex(20);
		// Additive blending makes overlapping petals brighten instead of covering each other.
		this.flowerPS.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA,GL10.GL_ONE));
		this.flowerPS.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0.0f, 0.0f, 50.0f, 190.0f));
		this.flowerPS.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.1f, 0.8f));
		// Each petal starts at a random angle between 0 and 380 degrees.
		this.flowerPS.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 380.0f));
		this.flowerPS.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 10, 0,1)); //Fade in
		this.flowerPS.addParticleModifier(new AlphaParticleModifier<Sprite>(25, 40, 1,0)); //Fade out
		this.flowerPS.addParticleModifier(new IParticleModifier<Sprite>() {
			@Override
			public void onInitializeParticle(Particle<Sprite> pParticle) {}
			
			@Override
			public void onUpdateParticle(Particle<Sprite> pParticle) {
				// Expiring a particle once past the screen frees its slot under the 80 limit.
				if(pParticle.getEntity().getY() > CAMERA_HEIGHT) {
					pParticle.setExpired(true);
				}
			}
		});

		this.mScene.attachChild(this.flowerPS);
	}

	/**
	 * Same emitter, speeds and fading as the flowers, but with normal blending and no rotation.
	 */
	private void createSnowPS() {
		this.snowPS = new BatchedSpriteParticleSystem(
				new RectangleParticleEmitter(CAMERA_WIDTH / 2, -this.mSnowTextureRegion .getHeight(), CAMERA_WIDTH, 2), 10.0f, 20.0f, 80, this.mSnowTextureRegion, this.getVertexBufferObjectManager());

		this.snowPS.setZIndex(20);
		this.snowPS.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0.0f, 0.0f, 50.0f, 190.0f));
		this.snowPS.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.1f, 0.8f));
		this.snowPS.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 10, 0,1)); //Fade in
		this.snowPS.addParticleModifier(new AlphaParticleModifier<Sprite>(25, 40, 1,0)); //Fade out
		this.snowPS.addParticleModifier(new IParticleModifier<Sprite>() {
			@Override
			public void onInitializeParticle(Particle<Sprite> pParticle) {}
			
			@Override
			public void onUpdateParticle(Particle<Sprite> pParticle) {
				if(pParticle.getEntity().getY() > CAMERA_HEIGHT) {
					pParticle.setExpired(true);
				}
			}
		});

		this.mScene.attachChild(this.snowPS);
	}
	
	/**
	 * Bubbles mirror the snow: they spawn just past CAMERA_HEIGHT, move toward smaller y at 50 to
	 * 190 units per second and expire once y drops below 0; no fading is applied.
	 */
	private void createBubblePS() {
		this.bubblePS = new BatchedSpriteParticleSystem(
				new RectangleParticleEmitter(CAMERA_WIDTH / 2, CAMERA_HEIGHT + this.mBubbleTextureRegion .getHeight(), CAMERA_WIDTH, 2), 10.0f, 20.0f, 80, this.mBubbleTextureRegion, this.getVertexBufferObjectManager());

		this.bubblePS.setZIndex(20);
		this.bubblePS.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0.0f, 0.0f, -50.0f, -190.0f));
		this.bubblePS.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.1f, 0.8f));
		this.bubblePS.addParticleModifier(new IParticleModifier<Sprite>() {
			@Override
			public void onInitializeParticle(Particle<Sprite> pParticle) {}
			
			@Override
			public void onUpdateParticle(Particle<Sprite> pParticle) {
				if(pParticle.getEntity().getY() < 0) {
					pParticle.setExpired(true);
				}
			}
		});

		this.mScene.attachChild(this.bubblePS);
	}

	/**
	 * Builds a system whose particles are Text copies of the name made by the entity factory from
	 * userName's current font and text, so userName must exist first. It spawns 2 to 5 copies per
	 * second anywhere on screen, at most 30, each with a random colour between black and white, a
	 * 2 to 3 second lifetime and a fade from full to zero alpha between 1 and 2.5 seconds of age.
	 */
	private void createNamePS() {
		final IEntityFactory<IEntity> entityFactory  = new IEntityFactory<IEntity>(){
			@Override
			public IEntity create(float pX, float pY) {
				// Each copy holds at most 32 characters, as ShadowColoredText does.
				Text t = new Text(pX, pY, LiveWallpaperService.this.userName.getFont(), 
						LiveWallpaperService.this.userName.getText(), 
						32, 
						LiveWallpaperService.this.getVertexBufferObjectManager()) ;
				t.setHorizontalAlign(HorizontalAlign.CENTER);
				return t;
			}
		};
		
		this.namePS = new ParticleSystem<IEntity>(entityFactory,
				new RectangleParticleEmitter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT),
				2.0f,
				5.0f,
				30);
		this.namePS.setZIndex(20);
		this.namePS.addParticleInitializer(new VelocityParticleInitializer<IEntity>(-10, 10, -10, -10));
		this.namePS.addParticleInitializer(new ColorParticleInitializer<IEntity>(Color.BLACK, Color.WHITE));
		this.namePS.addParticleInitializer(new ExpireParticleInitializer<IEntity>(2.0f, 3.0f));

		this.namePS.addParticleModifier(new AlphaParticleModifier<IEntity>(1, 2.5f, 1.0f, 0.0f));
		this.namePS.addParticleModifier(new IParticleModifier<IEntity>() {
			@Override
			public void onInitializeParticle(Particle<IEntity> pParticle) {}
			
			@Override
			public void onUpdateParticle(Particle<IEntity> pParticle) {
				// Copies userName's text into the particle when it differs, so live particles
				// follow a changed name without a rebuild.
				if (!((Text)pParticle.getEntity()).getText().equals(userName.getText())) {
					((Text)pParticle.getEntity()).setText(userName.getText());
				}
				// The font changed: rebuild the particle system with the new font
				if (((Text)pParticle.getEntity()).getFont() != userName.getFont()) {
					// The rebuild is posted to run on a later scene update instead of inside this
					// particle's update, since it disposes the system being iterated; createNamePS
					// then reads the new font from userName.
					mScene.postRunnable(new Runnable() {
						@Override
						public void run() {
							namePS.detachSelf();
							namePS.dispose();
							createNamePS();
						}
					});
				}
			}
		});
		this.mScene.attachChild(this.namePS);
	}
	
	/**
	 * Builds the scene, then the text and particle entities, applies the stored preferences once
	 * and hands the scene to the engine. The order matters: the create methods attach to mScene,
	 * createTextsStuff makes userName and namePS, and updateScreenFromPreferences uses all four
	 * systems.
	 */
	@Override
	public void onCreateScene(OnCreateSceneCallback createSceneCallback)
			throws Exception {
		this.mScene = new Scene() {
			private float time;
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// The timer restarts from 0 once it passes one second, so preferences are checked
				// about once per second and any overshoot is dropped.
				time += pSecondsElapsed;
				if (time > 1) {
					time = 0;
					SharedPreferences sharedPref = PreferenceManager
							.getDefaultSharedPreferences(LiveWallpaperService.this);
					// Only a true "changed" flag triggers an update; committing false afterwards
					// makes later checks skip until the flag is set again.
					if (sharedPref.getBoolean("changed", false)) {
						updateScreenFromPreferences(sharedPref);
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putBoolean("changed", false);
						editor.commit();
					}
				}
			}
			@Override
			public void attachChild(IEntity pEntity) throws IllegalStateException {
				super.attachChild(pEntity);
				// Sorting on each attach places entities added later, such as a new background at
				// z-index 0, behind those already present; without it the newest entity would draw
				// on top.
				this.sortChildren();
			}
		};

		this.createTextsStuff();
		this.createFlowerPS();
		this.createSnowPS();
		this.createBubblePS();

		// Load draw preferences
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		updateScreenFromPreferences(sharedPref);

		createSceneCallback.onCreateSceneFinished(this.mScene);
	}
	
	/**
	 * Creates the first name text with font 0, the shared ColorAnimatedShader with shadow size 50,
	 * the handler that moves its shadow position, and finally namePS, whose factory needs
	 * userName.
	 */
	private void createTextsStuff() {
		this.userName = new ShadowColoredText(this.nameFont[0]);
		this.userName.setZIndex(40);
		this.userName.setHorizontalAlign(HorizontalAlign.CENTER);
		this.mScene.attachChild(this.userName);
		this.shaderProgram = ColorAnimatedShader.getInstance();
		this.shaderProgram.setShadowSize(50);
		this.userName.setShaderProgram(this.shaderProgram);
		this.getShaderProgramManager().loadShaderProgram(this.shaderProgram);

		final float SHADOW_ANIM_TIME = 3.5f;
		final float SHADOW_ANIM_TIME2 = 2.0f;
		// Runs a 5.5-second cycle: for 3.5 seconds the shadow position stays at twice the text
		// width, then it sweeps from 0 up to the text width over 2 seconds and jumps back. With a
		// text 200 wide, at 4.5 seconds the position is 200 × 1 / 2 = 100.
		IUpdateHandler shaderHandler = new IUpdateHandler() {
			private float time = 0;
			{
				// Runs when the handler is created, using the width of the placeholder text
				// userName holds at that moment.
				shaderProgram.setShadowPos(userName.getWidth() * 2);
			}
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				time += pSecondsElapsed;
				if (time > SHADOW_ANIM_TIME) {
					// userName is read on each update, so after it is replaced the sweep follows
					// the new text's width.
					shaderProgram.setShadowPos(userName.getWidth() * (time - SHADOW_ANIM_TIME) / SHADOW_ANIM_TIME2);
				}
				if (time > SHADOW_ANIM_TIME + SHADOW_ANIM_TIME2) {
					shaderProgram.setShadowPos(userName.getWidth() * 2);
					time = 0;
				}
			}
		};
		this.mScene.registerUpdateHandler(shaderHandler);
		this.createNamePS();
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback populateSceneCallback) throws Exception {
		// Nothing to add here: every entity was attached in onCreateScene.
		populateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Text that can draw a glow of faint shifted copies in shadowColor before itself, and that
	 * resets the shared shader's shadow position when its text changes; it reads showNameShadow
	 * and shadowColor from the service on every draw.
	 */
	public class ShadowColoredText extends Text {
		/**
		 * Offsets run from -6 to 6 in steps of 2, giving 7 positions per axis and 49 copies.
		 */
		final int SHADOW_SIZE = 6;
		final int SHADOW_STEP = 2;
		
		public ShadowColoredText(IFont pFont) {
			// Starts with placeholder text and a 32-character buffer, which also bounds the
			// combined name with its line break.
			super(0, 0, pFont, "none", 32, LiveWallpaperService.this.getVertexBufferObjectManager());
		}
		
		@Override
		protected void onManagedDraw(GLState pGLState, Camera pCamera) {
			if (showNameShadow) {
				// Position and colour are saved because each copy overwrites mX, mY and the
				// colour; they are restored before the normal draw.
				float X = this.mX;
				float Y = this.mY;
				Color color = new Color(this.mColor);
				
				// Additive blending lets the faint copies build up into a glow instead of covering
				// each other.
				this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				for (int x = -SHADOW_SIZE; x <= SHADOW_SIZE; x+= SHADOW_STEP) {
					for (int y = -SHADOW_SIZE; y <= SHADOW_SIZE; y+= SHADOW_STEP) {
						this.setColor(shadowColor);
						// Each copy gets alpha 1/7/7 = 1/49, about 0.0204, so all 49 together add
						// up to one full-strength shadow where they overlap.
						this.setAlpha(1.0f / (SHADOW_SIZE + 1) / (SHADOW_SIZE + 1));
						// Offsets are multiplied by the scale so the glow grows with a scaled
						// text.
						this.mX = X + x * this.mScaleX;
						this.mY = Y + y * this.mScaleY;
						super.onManagedDraw(pGLState, pCamera);
					}
				}
				this.mX = X;
				this.mY = Y;
				this.setColor(color);
				// Restores standard alpha blending for the text drawn next.
				this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
			// The text itself is drawn in every case, over any glow.
			super.onManagedDraw(pGLState, pCamera);
		}
		
		@Override
		public void setText(CharSequence pText) throws OutOfCharactersException {
			super.setText(pText);
			if (this.getShaderProgram() instanceof ColorAnimatedShader) {
				((ColorAnimatedShader)this.getShaderProgram()).setShadowPos(2 * this.getWidth());
			}
		}
	}
}
