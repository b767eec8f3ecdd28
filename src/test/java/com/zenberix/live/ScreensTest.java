/*
 * Runs the settings, name, picture-select and picture-edit activities under Robolectric and checks
 * what ends up in the default shared preferences and in DataExchange.bitmapExchange. A preference
 * tap is simulated through PreferenceScreen.onItemClick, and the Intent it starts is taken from
 * the activity's shadow. Camera, gallery and editor results are delivered with receiveResult, so
 * no other app runs. Picture saves happen on a separate thread, so tests poll until the activity
 * finishes before reading the stored path. A small ContentProvider registered under the authority
 * "gallery" stands in for the media store's orientation query.
 */
package com.zenberix.live;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.zenberix.live.activity.NameActivity;
import com.zenberix.live.activity.PictureEditActivity;
import com.zenberix.live.activity.PictureSelectActivity;
import com.zenberix.live.activity.SettingActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings, name and picture screens, used as a person would. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// These are the same default preferences the activities write to, so every result is
		// checked directly here.
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private String key(int key) {
		return RuntimeEnvironment.getApplication().getString(key);
	}

	private Intent click(SettingActivity settings, int key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		// The preference's order is passed as its list position. This works only while the orders
		// run 0, 1, 2 and so on down the screen.
		screen.onItemClick(null, null, settings.findPreference(key(key)).getOrder(), 0);
		// getNextStartedActivity removes the Intent it returns and gives null when nothing was
		// started.
		return shadowOf(settings).getNextStartedActivity();
	}

	private PictureSelectActivity select(String key, boolean direct) {
		// "key" names the preference under which the saved path is stored. "direct" makes the
		// activity save a screen-sized crop without opening the editor, as
		// directModeSavesAScreenCropWithoutTheEditor checks.
		Intent intent = new Intent().putExtra("key", key).putExtra("direct", direct);
		return Robolectric.buildActivity(PictureSelectActivity.class, intent).setup().get();
	}

	/**
	 * Presses the button, returns the given result and data to the activity the button started,
	 * and gives back whatever the activity started next, or null.
	 */
	private Intent take(Activity activity, int button, int result, Intent data) {
		activity.findViewById(button).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), result, data);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the saver thread to close the screen, then gives the path stored under key. */
	private String saved(Activity activity, String key) throws InterruptedException {
		// Polls for up to 100 × 50 ms = 5 s, because the picture is saved on another thread, which
		// finishes the activity when done.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
		}
		assertTrue(activity.isFinishing() && prefs.getBoolean("changed", false));
		return prefs.getString(key, null);
	}

	@Test
	public void settingsShowEveryPreferenceFlagChangesAndStoreColoursAsInts() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// The screen has 15 top-level preferences.
		assertEquals(15, settings.getPreferenceScreen().getPreferenceCount());
		// In the AdView stub, isLoading becomes true once loadAd has been called.
		assertTrue(((AdView) settings.findViewById(R.id.adView)).isLoading());
		((ListPreference) settings.findPreference(key(R.string.key_animation_effect))).setValue("2");
		// Idling the main looper is needed before the "changed" flag, set by the change listener,
		// can be read.
		shadowOf(getMainLooper()).idle();
		assertTrue(prefs.getBoolean("changed", false));
		((ListPreference) settings.findPreference(key(R.string.key_back_color))).setValue("-65536");
		assertEquals(0xFFFF0000, prefs.getInt(key(R.string.key_back_color), 0));
		// A new settings screen reads the int back and shows it as the string "-65536" again.
		settings = Robolectric.setupActivity(SettingActivity.class);
		assertEquals("-65536", ((ListPreference) settings.findPreference(key(R.string.key_back_color))).getValue());
	}

	@Test
	public void userNameOpensTheNameScreenWhichSavesBothNames() {
		prefs.edit().putString(key(R.string.key_first_name), "Ann").commit();
		Intent intent = click(Robolectric.setupActivity(SettingActivity.class), R.string.key_user_name);
		assertEquals(NameActivity.class.getName(), intent.getComponent().getClassName());
		NameActivity names = Robolectric.buildActivity(NameActivity.class, intent).setup().get();
		EditText first = names.findViewById(R.id.txtFirstName);
		assertEquals("Ann", first.getText().toString());
		// Both inputs are 20 characters long, but the layout cuts them to 16 and 15. Together with
		// the line break that makes 16 + 1 + 15 = 32 characters.
		first.setText("ABCDEFGHIJKLMNOPQRST");
		((EditText) names.findViewById(R.id.txtSecondName)).setText("abcdefghijklmnopqrst");
		names.findViewById(R.id.btnSave).performClick();
		String name = prefs.getString(key(R.string.key_first_name), "") + "\n" + prefs.getString(key(R.string.key_second_name), "");
		assertEquals("ABCDEFGHIJKLMNOP\nabcdefghijklmno", name);
		assertTrue(prefs.getBoolean("changed", false) && names.isFinishing());
	}

	@Test
	public void picturePreferencesOpenThePictureScreenWithTheirKey() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// All three picture preferences open PictureSelectActivity with their own key. Only the
		// custom background asks for direct mode.
		for (int key : new int[] { R.string.key_select_picture, R.string.key_select_second_picture, R.string.key_custom_background_select }) {
			Intent intent = click(settings, key);
			assertEquals(PictureSelectActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(key(key), intent.getStringExtra("key"));
			assertEquals(key == R.string.key_custom_background_select, intent.getBooleanExtra("direct", false));
		}
	}

	@Test
	public void cameraPictureIsEditedThenSavedUnderItsKeyAlternatingFiles() throws Exception {
		PictureSelectActivity activity = select("select_picture", false);
		assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
		// The camera's result carries a 400 by 200 bitmap in the "data" extra. The editor receives
		// it scaled to a width of 240, which is 0.6 times the original, so the height becomes 120.
		Intent edit = take(activity, R.id.btnTakePhoto, RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
		assertEquals(PictureEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(240, DataExchange.bitmapExchange.getWidth());
		shadowOf(activity).receiveResult(edit, RESULT_OK, null);
		String path = saved(activity, "select_picture");
		// The file goes in the app_dir folder and is named after the key. The decoded height of
		// 120 confirms that the scaled picture, not the camera's original, was written.
		assertTrue(path.endsWith("/" + key(R.string.app_dir) + "/img_select_picture.png"));
		assertEquals(120, BitmapFactory.decodeFile(path).getHeight());

		activity = select("select_picture", false);
		edit = take(activity, R.id.btnTakePhoto, RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		shadowOf(activity).receiveResult(edit, RESULT_OK, null);
		// A second save under the same key writes img_select_picture1.png and not the first file
		// name.
		assertTrue(saved(activity, "select_picture").endsWith("/img_select_picture1.png"));
	}

	/**
	 * Answers every query with a single row holding 90, placed in the first column of the
	 * requested projection. The select screen reads this as the picked picture's orientation.
	 */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 90 });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPictureIsTurnedByItsOrientation() {
		// The 200 by 100 PNG is served at this URI, and the provider reports an orientation of 90.
		// Turned a quarter turn the picture is 100 by 200, and it reaches the editor as 120 by
		// 240.
		Uri uri = Uri.parse("content://gallery/1");
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		PictureSelectActivity activity = select("select_second_picture", false);
		activity.findViewById(R.id.btnSelectPicture).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, RESULT_OK, new Intent().setData(uri));
		assertEquals(120, DataExchange.bitmapExchange.getWidth());
		assertEquals(240, DataExchange.bitmapExchange.getHeight());
	}

	@Test
	public void directModeSavesAScreenCropWithoutTheEditor() throws Exception {
		PictureSelectActivity activity = select("custom_background_select", true);
		Intent next = take(activity, R.id.btnTakePhoto, RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888)));
		// Direct mode starts no editor, and the saved file has exactly the display's size,
		// although the camera gave 600 by 900.
		assertNull(next);
		Bitmap saved = BitmapFactory.decodeFile(saved(activity, "custom_background_select"));
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, saved.getHeight());
	}

	@Test
	public void cancelledCameraOrEditorSavesNothing() {
		PictureSelectActivity activity = select("select_picture", false);
		// A cancelled camera starts nothing.
		assertNull(take(activity, R.id.btnTakePhoto, RESULT_CANCELED, null));
		Intent edit = take(activity, R.id.btnTakePhoto, RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		// A cancelled editor leaves the select screen open and writes neither the key nor
		// "changed".
		shadowOf(activity).receiveResult(edit, RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		assertFalse(prefs.contains("select_picture") || prefs.contains("changed"));
	}

	@Test
	public void editorTurnsThePictureAndReturnsItOnlyOnOk() {
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		// The editor takes its picture only from this static field, which both editor instances
		// below read.
		DataExchange.bitmapExchange = picture;
		PictureEditActivity editor = Robolectric.setupActivity(PictureEditActivity.class);
		editor.findViewById(R.id.btnRotate).performClick();
		ImageView image = editor.findViewById(R.id.imgPicture);
		// One quarter turn of the 40 by 20 picture gives a width of 20.
		assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		editor.onBackPressed();
		assertEquals(RESULT_CANCELED, shadowOf(editor).getResultCode());
		// Back leaves the field holding the original, unturned bitmap.
		assertEquals(picture, DataExchange.bitmapExchange);

		// The second editor starts again from that 40 by 20 original. OK writes the turned
		// picture, 20 wide, back to the field.
		editor = Robolectric.setupActivity(PictureEditActivity.class);
		editor.findViewById(R.id.btnRotate).performClick();
		editor.findViewById(R.id.btnOk).performClick();
		assertEquals(RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(20, DataExchange.bitmapExchange.getWidth());
		assertTrue(editor.isFinishing());
	}
}
