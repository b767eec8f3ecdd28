package com.zenberix.live.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenberix.live.DataExchange;
import com.zenberix.live.R;

/**
 * Shows the picture in DataExchange.bitmapExchange and turns it a quarter turn at each tap. OK
 * puts the result back in DataExchange.bitmapExchange and finishes with RESULT_OK; back finishes
 * with RESULT_CANCELED.
 */
public class PictureEditActivity extends Activity {
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_picture);

		// Read once here; it is written back only on OK, so back leaves the original picture in
		// place.
		bitmap = DataExchange.bitmapExchange;
		final ImageView imgPicture = findViewById(R.id.imgPicture);
		imgPicture.setImageBitmap(bitmap);

		Button btnRotate = findViewById(R.id.btnRotate);
		btnRotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Matrix mat = new Matrix();
				mat.postRotate(90);
				// Each tap builds a new bitmap turned 90 degrees, so width and height swap: 40x20
				// becomes 20x40.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
				imgPicture.setImageBitmap(bitmap);
			}
		});

		Button btnOk = findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rotations reach the caller only through this static field.
				DataExchange.bitmapExchange = bitmap;
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
