package com.zenberix.live;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceScreen;

import com.zenberix.live.activity.SettingActivity;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): does the wallpaper host's part. It creates the service as the system does,
 * lets its engine run for a few seconds, prints the scene, then opens the settings screen and
 * prints its preferences. Surefire's default includes leave it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	@Test
	public void start() {
		// Creates the service as the system would; its engine starts with it.
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		// Advances the paused main looper by three seconds, running the engine's frames for that
		// time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Engine running: " + service.getEngine().isRunning());
		Scene scene = service.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = (Entity) scene.getChildByIndex(i);
			// One line per scene child: its class, position and visibility, plus its size for
			// shapes and its text for Text.
			String line = child.getClass().getSimpleName() + " at " + child.getX() + ", " + child.getY()
					+ (child.isVisible() ? " visible" : " hidden");
			if (child instanceof RectangularShape) {
				line += ", " + ((RectangularShape) child).getWidth() + " x " + ((RectangularShape) child).getHeight();
			}
			if (child instanceof Text) {
				line += ", text \"" + ((Text) child).getText() + "\"";
			}
			System.out.println("Scene: " + line);
		}
		// A new settings screen, listing its top-level preferences in their order.
		PreferenceScreen screen = Robolectric.setupActivity(SettingActivity.class).getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("Setting: " + screen.getPreference(i).getTitle());
		}
	}
}
