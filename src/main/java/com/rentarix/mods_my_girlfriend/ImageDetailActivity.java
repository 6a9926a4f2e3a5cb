/*
 * A portrait screen that shows one full-size image from the app's assets under a title built
 * around the item name. Three string extras from the starting intent supply the name and the two
 * parts of the asset path. The options menu and consent dialog work as in ConsentActivity, storing
 * the choice in the same preference file. Back presses go to the StartApp ad SDK first and then to
 * normal handling.
 */
package com.rentarix.mods_my_girlfriend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

public class ImageDetailActivity extends AppCompatActivity {
	public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
	private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
	/**
	 * Set from intent extras in onCreate and used only there, for the title and the asset path.
	 */
	String itemName;
	String imageId, imageType;
	private TextView titleText;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
		return true;
	}
	@Override
	public void onBackPressed() {
		// The ad SDK is told of the back press before super finishes the activity.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	/**
	 * Forwards the choice with a millisecond timestamp to the SDK, then stores the shown flag as
	 * true for any choice, writing it synchronously.
	 */
	private void saveConsent(boolean consent) {
		StartAppSDK.setUserConsent(ImageDetailActivity.this,"pas", System.currentTimeMillis(), consent);

		SharedPreferences prefs = getSharedPreferences(
				MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
		prefs.edit()
				.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true)
				.commit();
	}
	/**
	 * Accept passes true, and deny or cancel pass false; the callback, when not null, always runs
	 * first.
	 */
	private void showConsentDialog(final Runnable callback) {
		final View dialogView = getLayoutInflater().inflate(R.layout.j7wlnawlxp, null);
		final Dialog dialog = new Dialog(ImageDetailActivity.this, android.R.style.Theme_Light_NoTitleBar); // Full Screen
		dialog.setContentView(dialogView);
		dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Dialog was just closed by the user
				if (callback != null) {
					callback.run();
				}
				saveConsent(false);
			}
		});

		Button iAccept = dialogView.findViewById(R.id.Qecdgcbtyat5sh);
		iAccept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.run();
				}
				saveConsent(true);
				dialog.dismiss();
			}
		});
		Button iDeny = dialogView.findViewById(R.id.Z9q0rnx);
		iDeny.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null){
					callback.run();
				}
				saveConsent(false);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Opens the named file under assets and decodes it. The result is null when opening fails (the
	 * IOException is logged) or when BitmapFactory cannot decode the data.
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetName) {
		Resources resources = context.getResources();
		AssetManager assetManager = resources.getAssets();
		InputStream inputStream = null;

		Bitmap bitmap = null;
		try {
			inputStream = assetManager.open(assetName);

			bitmap = BitmapFactory.decodeStream(inputStream);

			inputStream.close();
		} catch (IOException ex) {

			ex.printStackTrace();
		}
		return bitmap;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3g7gd4o);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// A missing extra reads as null, and string concatenation then puts the text "null" into
		// the title and the asset path.
		imageId = getIntent().getStringExtra("K40ywkjgu6wbt6"); // pick up extras
		itemName = getIntent().getStringExtra("Gi65nc4txsbdjt");
		imageType = getIntent().getStringExtra("Gi65nc4txsbdjtnum");


		titleText = findViewById(R.id.qjqtqmu5qnazp);
		// Show extra
		titleText.setText( getString(R.string.lovw2oefhc4a1) + " " + itemName + " "+ getString(R.string.lovw2oefhc4a2));



		ImageView imageView = findViewById(R.id.jtg2ntqjj67);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// The path is the fixed prefix, then type, then id; for type "a" and id "7" it ends in
		// "a7.jpg". A missing asset yields null, which leaves the view empty.
		imageView.setImageBitmap(loadAssetBitmap(ImageDetailActivity.this, "big/zjgfrzrv0e"+imageType+imageId+".jpg"));
		// The view bounds follow the bitmap's aspect ratio, so no blank bands are left around the
		// image.
		imageView.setAdjustViewBounds(true);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Failures to launch the viewer are swallowed; the item still counts as handled.
			case R.id.lsryyce00tsaw:
				String url = getString(R.string.Jcl6pcaj);
				Uri webpage = Uri.parse(url);
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
					startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			// The menu opens the dialog with no callback, so only the consent is saved.
			case R.id.meloxj9ndsbmri:
				try {
					showConsentDialog(null);
				} catch (Exception e) {
				}
				return true;
		}

		// Unhandled ids also return true and never reach the superclass.
		return true;
	}
}
