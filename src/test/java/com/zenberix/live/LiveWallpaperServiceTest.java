/*
 * Creates LiveWallpaperService the way the wallpaper host does, then drives it only through its
 * default shared preferences, writing values together with the "changed" flag and advancing the
 * main looper so that the engine's frames pick the change up. Each assertion inspects the engine's
 * scene, finding entities by class and z-index: 0 for the background, 10 for the pictures, 20 for
 * the particle systems and 40 for the name text. Private state, such as the service's
 * showNameShadow field and the texture manager's set of loaded textures, is read by reflection.
 * Each test gets a new service from start().
 */
package com.zenberix.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.zenberix.live.shader.ColorAnimatedShader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper started as the host starts it, driven through its preferences. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	/**
	 * Reassigned in start() before every test, so no test sees another test's service or scene.
	 */
	private LiveWallpaperService service;
	private SharedPreferences prefs;
	private Scene scene;
	/**
	 * Display size in pixels. Every position and size check in these tests is made against width
	 * and height.
	 */
	private int width;
	private int height;

	@Before
	public void start() {
		// setupService creates the service and runs its onCreate. The engine is already running
		// after this, with no further call.
		service = Robolectric.setupService(LiveWallpaperService.class);
		prefs = PreferenceManager.getDefaultSharedPreferences(service);
		// The Scene is fetched only once, so children() assumes that the service keeps the same
		// Scene object across preference changes and only swaps its children.
		scene = service.getEngine().getScene();
		width = service.getResources().getDisplayMetrics().widthPixels;
		height = service.getResources().getDisplayMetrics().heightPixels;
	}

	/** Stores pairs of key resource and value with "changed", then runs the engine past a second. */
	private void apply(Object... keysAndValues) {
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = service.getString((Integer) keysAndValues[i]);
			Object value = keysAndValues[i + 1];
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else {
				editor.putString(key, (String) value);
			}
		}
		// "changed" goes into the same commit as the values, so the service cannot see the flag
		// before the new values are stored.
		editor.putBoolean("changed", true).commit();
		// The 1.2 seconds are longer than the 1.1 seconds that
		// changesApplyOnlyWhenFlaggedAndClearTheFlag shows is enough for a flagged change to be
		// applied.
		run(1.2);
	}

	private void run(double seconds) {
		// idleFor moves Robolectric's clock forward and runs every main-looper task that falls due
		// in that span, including the frames the Engine stub posts. The seconds become whole
		// milliseconds, truncated: 1.2 gives 1200.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/**
	 * Looks only at direct children of the scene, in the scene's child order. Callers that use
	 * get(0) or get(1) therefore depend on the order in which the service attached its entities.
	 */
	private <T> List<T> children(Class<T> type, int zIndex) {
		List<T> found = new ArrayList<>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = (Entity) scene.getChildByIndex(i);
			if (type.isInstance(child) && child.getZIndex() == zIndex) {
				found.add(type.cast(child));
			}
		}
		return found;
	}

	private Text name() {
		// The name is the only Text at z-index 40. The call throws IndexOutOfBoundsException if
		// there is none.
		return children(Text.class, 40).get(0);
	}

	/**
	 * Z-index 20 holds the three BatchedSpriteParticleSystem effects and one other ParticleSystem,
	 * which carries the floating copies of the name. The first system that is not batched is
	 * returned, or null if there is none.
	 */
	private ParticleSystem<?> namePS() {
		for (ParticleSystem<?> ps : children(ParticleSystem.class, 20)) {
			if (!(ps instanceof BatchedSpriteParticleSystem)) {
				return ps;
			}
		}
		return null;
	}

	private int textures() {
		// The field name mTexturesLoaded belongs to the texture manager shown through
		// getTextureManager. Its size lets tests compare the loaded-texture count before and after
		// a change.
		return ((Set<?>) ReflectionHelpers.getField(service.getTextureManager(), "mTexturesLoaded")).size();
	}

	/**
	 * Writes a blank ARGB_8888 PNG of w by h pixels to the cache directory and returns its path.
	 * The path is what the picture preferences store, and the service decodes the file from it.
	 */
	private String picture(String name, int w, int h) throws Exception {
		File file = new File(service.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void startsWithItsSceneAndRunsFrames() {
		assertTrue(service.getEngine().isRunning());
		// The background is a Rectangle at z-index 0 that covers the whole display.
		Rectangle background = children(Rectangle.class, 0).get(0);
		assertEquals(width, background.getWidth(), 0);
		assertEquals(height, background.getHeight(), 0);
		assertEquals(3, children(BatchedSpriteParticleSystem.class, 20).size());
		assertTrue(namePS() != null);
		assertEquals(1, children(Text.class, 40).size());
		// The shader is a singleton, so it is checked through getInstance and not through an
		// entity.
		assertTrue(ColorAnimatedShader.getInstance().isCompiled());
		final int[] frames = new int[1];
		// A handler registered on the scene counts its onUpdate calls. One simulated second must
		// give 28 calls, give or take one.
		scene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				frames[0]++;
			}

			public void reset() {
			}
		});
		run(1);
		assertEquals(28, frames[0], 1);
	}

	@Test
	public void nameShowsBothLinesInTheChosenFontAndColours() {
		// The colours are Integers, so apply() stores them with putInt. AndEngine colour channels
		// are floats from 0 to 1, so 0xFFFF0000 reads back as red 1 and green 0.
		apply(R.string.key_first_name, "Ann", R.string.key_second_name, "Lee",
				R.string.key_text_color, 0xFFFF0000, R.string.key_shadow_color, 0xFF0000FF);
		assertEquals("Ann\nLee", name().getText().toString());
		assertEquals(1, name().getColor().getRed(), 0);
		assertEquals(0, name().getColor().getGreen(), 0);
		// The shadow colour is read from the shared ColorAnimatedShader instance and not from the
		// Text.
		assertEquals(1, ColorAnimatedShader.getInstance().getShadowColor().getBlue(), 0);
		Paint paint = new Paint();
		// The Paint is set to size 48 so that its width for "Ann" can be compared with the font
		// the service built. The test therefore assumes the service uses that size. Option 0 uses
		// the default typeface and options 1 to 4 use the assets fnt/font1.ttf to fnt/font4.ttf.
		paint.setTextSize(48);
		Set<Float> widths = new HashSet<>();
		for (int font = 0; font < 5; font++) {
			apply(R.string.key_text_font, String.valueOf(font));
			paint.setTypeface(font == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(service.getAssets(), "fnt/font" + font + ".ttf"));
			assertEquals(paint.measureText("Ann"), name().getFont().getTextWidth("Ann"), 0.01);
			widths.add(paint.measureText("Ann"));
		}
		// Five different widths show that each option loaded a different face, not the same font
		// five times.
		assertEquals(5, widths.size());
		// With an empty second name there is no line break at all: the text is "Ann", not "Ann\n".
		apply(R.string.key_second_name, "");
		assertEquals("Ann", name().getText().toString());
	}

	@Test
	public void nameAnimationPicksShaderShadowOrFloatingCopies() {
		// Options 1 and 2 are checked with activate_name left unset, and in both the text stays
		// hidden. Option 2 differs from 1 only in the showNameShadow field. Option 0 with the name
		// turned on switches back to the plain shader and shows the text, while the copies system
		// stays hidden.
		apply(R.string.key_first_name, "Ann", R.string.key_text_animation, "1");
		assertSame(ColorAnimatedShader.getInstance(), name().getShaderProgram());
		assertFalse((Boolean) ReflectionHelpers.getField(service, "showNameShadow"));
		assertFalse(name().isVisible());
		apply(R.string.key_text_animation, "2");
		assertSame(ColorAnimatedShader.getInstance(), name().getShaderProgram());
		assertTrue((Boolean) ReflectionHelpers.getField(service, "showNameShadow"));
		assertFalse(name().isVisible());
		apply(R.string.key_text_animation, "0", R.string.key_activate_name, true);
		assertSame(PositionColorTextureCoordinatesShaderProgram.getInstance(), name().getShaderProgram());
		assertTrue(name().isVisible());
		assertFalse(namePS().isVisible());

		// In option 3 with the name off, neither the text nor the copies system spawns anything.
		apply(R.string.key_text_animation, "3", R.string.key_activate_name, false);
		assertFalse(name().isVisible());
		assertFalse(namePS().isParticlesSpawnEnabled());

		// In option 3 with the name on, the Text itself stays hidden and the copies system is both
		// visible and spawning.
		apply(R.string.key_activate_name, true);
		ParticleSystem<?> copies = namePS();
		assertFalse(name().isVisible());
		assertTrue(copies.isVisible() && copies.isParticlesSpawnEnabled());
		run(2);
		apply(R.string.key_text_font, "1");
		run(0.2);
		// After a font change namePS() returns a different ParticleSystem object, so the copies
		// system is rebuilt, not updated in place.
		assertNotSame(copies, namePS());
		final List<Text> texts = new ArrayList<>();
		((ParticleSystem<IEntity>) namePS()).addParticleModifier(new IParticleModifier<IEntity>() {
			public void onInitializeParticle(Particle<IEntity> pParticle) {
			}

			public void onUpdateParticle(Particle<IEntity> pParticle) {
				texts.add((Text) pParticle.getEntity());
			}
		});
		run(2);
		assertFalse(texts.isEmpty());
		for (Text text : texts) {
			assertEquals("Ann", text.getText().toString());
			assertSame(name().getFont(), text.getFont());
		}
	}

	@Test
	public void namePositionFollowsItsOption() {
		// Position 0 centres the text horizontally with its top at a quarter of the height. For
		// example, with a width of 480 and a text 200 wide, x is (480 - 200) / 2 = 140. Position 1
		// centres the text vertically, and position 2 puts its top at three quarters of the
		// height.
		apply(R.string.key_first_name, "Ann", R.string.key_second_name, "Lee", R.string.key_text_position, "0");
		Text name = name();
		assertEquals((width - name.getWidth()) / 2, name.getX(), 0.01);
		assertEquals(height / 4f, name.getY(), 0.01);
		apply(R.string.key_text_position, "1");
		assertEquals((height - name().getHeight()) / 2, name().getY(), 0.01);
		apply(R.string.key_text_position, "2");
		assertEquals(height * 3 / 4f, name().getY(), 0.01);
		// Position 3 is applied five times, each with a different first name so that every apply
		// is a real change. Each placement must keep the text inside the screen horizontally, with
		// room for twice the text's height below its top.
		for (int i = 0; i < 5; i++) {
			apply(R.string.key_text_position, "3", R.string.key_first_name, "Ann" + i);
			name = name();
			assertTrue(name.getX() >= 0 && name.getX() <= width - name.getWidth());
			assertTrue(name.getY() >= 0 && name.getY() <= height - 2 * name.getHeight());
		}
	}

	@Test
	public void backgroundIsAColourAnImageOrACustomPicture() throws Exception {
		// Background option 0 is a plain Rectangle in the chosen colour.
		apply(R.string.key_background, "0", R.string.key_back_color, 0xFF0000FF);
		Rectangle rectangle = children(Rectangle.class, 0).get(0);
		assertEquals(1, rectangle.getColor().getBlue(), 0);
		assertEquals(0, rectangle.getColor().getRed(), 0);
		// The texture count is taken while only a colour is shown, as the baseline for the check
		// at the end of this test.
		int textures = textures();
		// Images 1 to 11 must each be the only entity at z-index 0, so the rectangle or previous
		// sprite is removed. Each image must be scaled to cover the display and centred, which
		// puts x and y at zero or below.
		for (int image = 1; image <= 11; image++) {
			apply(R.string.key_background, String.valueOf(image));
			assertEquals(1, children(Entity.class, 0).size());
			Sprite sprite = children(Sprite.class, 0).get(0);
			assertTrue(sprite.getWidth() >= width && sprite.getHeight() >= height);
			assertEquals((width - sprite.getWidth()) / 2, sprite.getX(), 0.01);
			assertEquals((height - sprite.getHeight()) / 2, sprite.getY(), 0.01);
		}
		// A custom picture of 100 by 150 keeps its width of 100 and sits at x = 0. It is not
		// scaled to cover the screen the way the built-in images are.
		String path = picture("custom.png", 100, 150);
		apply(R.string.key_custom_background, true, R.string.key_custom_background_select, path);
		Sprite custom = children(Sprite.class, 0).get(0);
		assertEquals(100, custom.getWidth(), 0);
		assertEquals(0, custom.getX(), 0);
		// An empty path does not replace the custom background: the same Sprite object stays.
		apply(R.string.key_custom_background_select, "");
		assertSame(custom, children(Sprite.class, 0).get(0));
		apply(R.string.key_custom_background, false);
		assertTrue(children(Sprite.class, 0).get(0).getWidth() >= width);
		assertEquals(1, children(Entity.class, 0).size());
		// After eleven images and a custom picture, exactly one texture more than the colour-only
		// baseline is still loaded.
		assertEquals(textures + 1, textures());
	}

	@Test
	public void particleEffectsFallOrRiseAndExpireOffScreen() {
		// The three systems are taken in scene order, which this test expects to be flowers, snow
		// and bubbles, matching names[].
		List<BatchedSpriteParticleSystem> systems = children(BatchedSpriteParticleSystem.class, 20);
		// For each particle: [0] is its y at spawn, [1] is its last updated y, and [2] becomes 1
		// once an update has seen it expired.
		final Map<Particle<?>, float[]> ys = new HashMap<>();
		for (int i = 0; i < 3; i++) {
			systems.get(i).addParticleModifier(new IParticleModifier<Sprite>() {
				public void onInitializeParticle(Particle<Sprite> pParticle) {
					ys.put(pParticle, new float[] { pParticle.getEntity().getY(), 0, 0 });
				}

				public void onUpdateParticle(Particle<Sprite> pParticle) {
					float[] y = ys.get(pParticle);
					// Fails if a particle is updated again after an update has already reported it
					// expired.
					assertEquals("updated after it expired", 0, y[2], 0);
					y[1] = pParticle.getEntity().getY();
					y[2] = pParticle.isExpired() ? 1 : 0;
				}
			});
		}
		// Shows which systems each option turns on, matched by substring. Option 3, "snow
		// flowers", contains both "snow" and "flowers". Option 4, the empty string, contains
		// neither, so every system is off.
		String[] shown = { "snow", "flowers", "bubbles", "snow flowers", "" };
		String[] names = { "flowers", "snow", "bubbles" };
		for (int option = 0; option < 5; option++) {
			apply(R.string.key_animation_effect, String.valueOf(option));
			for (int i = 0; i < 3; i++) {
				boolean on = shown[option].contains(names[i]);
				assertEquals(on, systems.get(i).isVisible());
				assertEquals(on, systems.get(i).isParticlesSpawnEnabled());
			}
		}
		// Twelve seconds of snow and flowers, then twelve of bubbles, so that both falling and
		// rising particles are recorded.
		apply(R.string.key_animation_effect, "3");
		run(12);
		apply(R.string.key_animation_effect, "2");
		run(12);
		int expired = 0;
		for (float[] y : ys.values()) {
			// A particle that spawned below the bottom edge (y > height) counts as rising and must
			// have moved up. Every other particle must have moved down.
			boolean rising = y[0] > height;
			assertTrue(rising ? y[1] < y[0] : y[1] > y[0]);
			if (y[2] == 1) {
				expired++;
				// A particle that has expired must be past the edge it was heading for: above 0
				// when rising, or below height when falling.
				assertTrue(rising ? y[1] < 0 : y[1] > height);
			}
		}
		assertTrue(expired > 20);
	}

	@Test
	public void picturesSlideAlternateSitInTheCornerOrHide() throws Exception {
		// Picture a is 40 by 30 and picture b is 50 by 20. Option 2 shows only the first one, in
		// the corner.
		apply(R.string.key_select_picture, picture("a.png", 40, 30), R.string.key_select_second_picture, picture("b.png", 50, 20),
				R.string.key_picture_visibility, "2");
		Sprite first = children(Sprite.class, 10).get(0);
		Sprite second = children(Sprite.class, 10).get(1);
		assertTrue(first.isVisible());
		assertFalse(second.isVisible());
		// The first picture sits 12 px in from the right and bottom edges. For example, x = width
		// - 12 - 40.
		assertEquals(width - 12 - 40, first.getX(), 0);
		assertEquals(height - 12 - 30, first.getY(), 0);

		// Option 0 slides only the first picture. After 5 s it is inside the screen, and 10 s
		// later its x is smaller.
		apply(R.string.key_picture_visibility, "0");
		run(5);
		float x = first.getX();
		assertTrue(x > 0 && x < width);
		run(10);
		assertTrue(first.getX() < x);
		assertFalse(second.isVisible());

		// In option 1 both pictures are visible, but they take turns. After 5 s the first is
		// crossing while the second waits at -50, its own width off the left edge. After 15 s the
		// first rests at x = width and the second is crossing.
		apply(R.string.key_picture_visibility, "1");
		assertTrue(first.isVisible() && second.isVisible());
		run(5);
		assertTrue(first.getX() > -40 && first.getX() < width);
		assertEquals(-50, second.getX(), 0);
		run(10);
		assertEquals(width, first.getX(), 0);
		assertTrue(second.getX() > -50 && second.getX() < width);

		apply(R.string.key_picture_visibility, "3");
		assertFalse(first.isVisible() || second.isVisible());
		int textures = textures();
		// A picture chosen while option 3 hides both pictures loads no new texture.
		apply(R.string.key_select_picture, picture("c.png", 40, 30));
		assertEquals(textures, textures());
	}

	@Test
	public void changesApplyOnlyWhenFlaggedAndClearTheFlag() {
		// A value written without the flag is not applied, even after 2 s.
		prefs.edit().putString(service.getString(R.string.key_first_name), "Ann").commit();
		run(2);
		assertEquals("", name().getText().toString());
		prefs.edit().putBoolean("changed", true).commit();
		run(1.1);
		assertEquals("Ann", name().getText().toString());
		// The default true means this passes only if the service wrote "changed" as false. A
		// missing key would fail.
		assertFalse(prefs.getBoolean("changed", true));
	}
}
