package com.zenberix.live.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenberix.live.R;

/**
 * Edits the first and second name. Their lengths are limited in the layout so that both, with
 * the line break between them, fit the 32 characters of the wallpaper's name text.
 */
public class NameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name);

		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		final EditText txtFirstName = findViewById(R.id.txtFirstName);
		final EditText txtSecondName = findViewById(R.id.txtSecondName);
		// Empty when no name has been saved yet.
		txtFirstName.setText(sharedPref.getString(getString(R.string.key_first_name), ""));
		txtSecondName.setText(sharedPref.getString(getString(R.string.key_second_name), ""));

		Button btnSave = findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SettingActivity's listener is not registered while this screen is on top, so
				// "changed" is set here.
				SharedPreferences.Editor editor = sharedPref.edit();
				// Lengths are already cut by the layout: 16 for the first name and 15 for the
				// second, 32 with the line break.
				editor.putString(getString(R.string.key_first_name), txtFirstName.getText().toString());
				editor.putString(getString(R.string.key_second_name), txtSecondName.getText().toString());
				editor.putBoolean("changed", true);
				// commit writes synchronously, so both names and the flag are stored before finish
				// returns to settings.
				editor.commit();
				finish();
			}
		});
	}
}
