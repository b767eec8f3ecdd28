/*
 * Lets the user take a photo or pick a gallery image, then saves it as a PNG under an app folder
 * on external storage. The file path is stored in default shared preferences under the key passed
 * in the intent. onActivityResult gets a bitmap in one of two ways: it decodes the gallery image
 * and rotates it by its MediaStore orientation, or it takes the camera's returned bitmap. In
 * direct mode it crops the bitmap to the screen size and saves it. Otherwise it shrinks the
 * bitmap, hands it to PictureEditActivity through the static DataExchange.bitmapExchange field,
 * and saves that field's bitmap when editing returns OK. Saves run in order on a single background
 * thread, and each attempt finishes the activity.
 */
package com.zenberix.live.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zenberix.live.DataExchange;
import com.zenberix.live.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureSelectActivity extends Activity {

	/**
	 * Request codes that onActivityResult uses to tell camera, gallery and edit results apart.
	 */
	private static final int REQUEST_GALLERY = 256;
	private static final int REQUEST_CAMERA  = 257;
	private static final int REQUEST_EDIT    = 258;
	/**
	 * Preference key that both names the file (img_<key>.png) and stores its path; it stays null
	 * when the intent has no extras, giving img_null.png.
	 */
	private String keyToSave;
	private ExecutorService saver  = Executors.newSingleThreadExecutor();
	/**
	 * True skips the edit step and saves a screen-sized crop directly.
	 */
	private boolean  direct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_picture);

		// Look up the AdView as a resource and load a request.
	    AdView adView = this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice("ca-app-pub-0000000000000000/0000000000")
	    .build();

		adView.loadAd(adRequest);

		if(getIntent().getExtras()!=null)
	    {
			keyToSave = getIntent().getExtras().getString("key");
			direct = getIntent().getExtras().getBoolean("direct");
	    }

		// Take a photo with the camera
		Button btnTakePhoto = findViewById(R.id.btnTakePhoto);
		btnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, REQUEST_CAMERA);
			}
		});

		// Pick a picture from the gallery
		Button btnSelectPicture = findViewById(R.id.btnSelectPicture);
		btnSelectPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentGalery = new Intent(Intent.ACTION_PICK,  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intentGalery, REQUEST_GALLERY);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Bitmap bitmap = null;

        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            Uri uriImage = data.getData();
            ContentResolver cr = getContentResolver();
            try {
            	// Rotation in degrees read from the MediaStore column, so a query failure leaves
            	// the image unrotated.
            	int orientation = 0;
            	try {
            		// Trying to get orientation; on failure it stays 0
            		String[] proj = { MediaStore.Images.ImageColumns.ORIENTATION };
            		Cursor cursor = managedQuery(uriImage, proj, null, null, null);
            		int column_index = cursor
            				.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
            		cursor.moveToFirst();
            		orientation = cursor.getInt(column_index);
            	} catch (Exception e) {
            	}
                InputStream in = cr.openInputStream(uriImage);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();

                // decodeStream may return null for data it cannot decode. rotateBitmapCorrectly
                // then returns null too, and nothing is saved.
                bitmap = rotateBitmapCorrectly(bitmap, orientation);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Without an output URI, the capture intent returns only a small bitmap in the "data"
            // extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        }

        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
        	// The edited bitmap comes back through the shared static field, not the result intent;
        	// bitmap stays null here, so nothing else runs.
        	saveImage( DataExchange.bitmapExchange);
        }

        if (bitmap != null) {
		 	DisplayMetrics    metrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
		    display.getMetrics(metrics);

		    if (direct) {
		    	// Scales and center-crops to exactly the screen's pixel size;
		    	// OPTIONS_RECYCLE_INPUT recycles the source bitmap, so it must not be used
		    	// afterwards.
		    	Bitmap thBitmap =  ThumbnailUtils.extractThumbnail(bitmap, metrics.widthPixels, metrics.heightPixels , ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		        saveImage(thBitmap);

		    } else {

		    	// Fits the longer image side to three quarters of the shorter screen side, keeping
		    	// the aspect ratio; e.g. a 1080×1920 screen gives size 810, and a 3000×4000 image
		    	// gets scale 0.2025 and becomes 607×810.
		    	int size = (int)(Math.min(metrics.widthPixels, metrics.heightPixels)* 3f / 4f );
		    	float scale =  (float) size/ (float) Math.max(bitmap.getWidth(),bitmap.getHeight());

		    	Bitmap thBitmap =  ThumbnailUtils.extractThumbnail(bitmap, (int)(bitmap.getWidth()*scale), (int)(bitmap.getHeight()*scale) , ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		    	Intent intent = new Intent(this, PictureEditActivity.class);
		    	// Must be set before starting the editor, which reads it from this static field.
		    	DataExchange.bitmapExchange = thBitmap;

		    	startActivityForResult(intent, REQUEST_EDIT);
		    }
        }

    }

	/**
	 * Rotates by the given degrees; if orientation is 0 or the bitmap is null, it returns the
	 * input unchanged.
	 */
	private Bitmap rotateBitmapCorrectly(Bitmap bitmap , int orientation) {
    	Bitmap returnBm = bitmap;
	   	if (orientation != 0 && bitmap != null) {
	   		// We have to rotate the bitmap:
	   		Matrix mat = new Matrix();
	   		mat.postRotate(orientation);
	   		returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
	   				bitmap.getHeight(), mat, true);
	   		// createBitmap can return the same object, so the source is recycled only when a new
	   		// bitmap was made.
	   		if (returnBm != bitmap) {
	   			bitmap.recycle();
	   		}
	   	}

	   	return returnBm;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A save already queued still runs; the thread ends after it.
		saver.shutdown();
	}

	private void saveImage(Bitmap bmp) {

		// Shown on the UI thread before the work is queued.
		Toast.makeText(this, getString(R.string.txt_saving_image), Toast.LENGTH_LONG).show();

		saver.execute(new Runnable(){
			@Override
			public void run() {
				try {
			      // Creating directory if it doesn't exist
			      File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_dir) + "/");
			      if (!dir.exists()){
			         dir.mkdir();
			      }

		          String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_dir) + "/img_" + keyToSave + ".png";

			      File file = new File(fileName);
			      // Alternates names so the new image never overwrites the file being replaced: a
			      // first save writes img_k.png, a second deletes it and writes img_k1.png, and a
			      // third finds img_k.png absent and writes it again. Readers must follow the
			      // stored path.
			      if (file.exists()) {
			    	  file.delete();
			    	  fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_dir) + "/img_" + keyToSave + "1.png";
			      }

			      // Compress image
			      FileOutputStream out  = new FileOutputStream (fileName);
			  	  // PNG is lossless, so the quality argument has no effect.
			  	  bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

			  	  out.close();

			  	  SharedPreferences customSharedPreference = PreferenceManager.getDefaultSharedPreferences(PictureSelectActivity.this);
			  	  SharedPreferences.Editor editor = customSharedPreference.edit();
			  	  // Records the new path and flags "changed"; commit writes synchronously, which
			  	  // is acceptable off the UI thread.
			  	  editor.putString(keyToSave, fileName);
			  	  editor.putBoolean("changed", true);
			  	  editor.commit();
				  }

				catch (IOException e) {
					e.printStackTrace();
				}
				// Runs after every save attempt, including one that threw IOException, so the
				// activity always closes once saving ends.
				PictureSelectActivity.this.finish();

			}});
	}
}
