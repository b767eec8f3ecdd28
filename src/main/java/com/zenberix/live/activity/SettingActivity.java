/*
 * Preference screen built from R.xml.preferences, with an ad banner. The name preference opens
 * NameActivity. Each of the two picture preferences opens PictureSelectActivity with its own key,
 * so the image path is stored under that key. The custom background preference also passes
 * direct=true to skip editing. While the screen is in the foreground, any preference change sets
 * the "changed" flag.
 */
package com.zenberix.live.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.zenberix.live.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);

		addPreferencesFromResource(R.xml.preferences);
		// Username
		Preference prefName = findPreference(getString(R.string.key_user_name));
		prefName.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(SettingActivity.this, NameActivity.class);
		        startActivity(intent);
				return true;
			}
		});

		// One listener serves both picture preferences; the clicked Preference's own key is
		// forwarded, so each image is stored separately.
		Preference.OnPreferenceClickListener  prefClickListener = new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Intent intentGalery = new Intent(SettingActivity.this,PictureSelectActivity.class);
				intentGalery.putExtra("key", preference.getKey());
		        startActivity(intentGalery);

				return true;
			}
		};
		// Pictures
		Preference prefSelectPicture = findPreference(getString(R.string.key_select_picture));
		prefSelectPicture.setOnPreferenceClickListener(prefClickListener);

		Preference prefSelectSecondPicture = findPreference(getString(R.string.key_select_second_picture));
		prefSelectSecondPicture.setOnPreferenceClickListener(prefClickListener);

		// Custom background, saved directly without editing
		Preference prefSelectCustomBackground = findPreference(getString(R.string.key_custom_background_select));
		prefSelectCustomBackground.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Intent intentGalery = new Intent(SettingActivity.this,PictureSelectActivity.class);
				intentGalery.putExtra("key", preference.getKey());
				// Makes PictureSelectActivity save a screen-sized crop without the edit step.
				intentGalery.putExtra("direct", true);

		        startActivity(intentGalery);

				return true;
			}
		});

		  // Look up the AdView as a resource and load a request.
	    AdView adView = this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice("ca-app-pub-0000000000000000/0000000000")
	    .build();

		adView.loadAd(adRequest);
	}


    @Override
    protected void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remove the listener
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

	/**
	 * Marks that some preference changed, whatever its key.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("changed", true);
		editor.commit();
	}

}
