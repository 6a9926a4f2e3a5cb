/*
 * A portrait screen that shows a fixed layout and an options menu with two actions: one opens a
 * URL from a string resource in an outside viewer, the other shows a full-screen consent dialog.
 * However the dialog closes, the choice goes to the StartApp SDK and a private preference flag is
 * set. Accepting passes true, while denying or cancelling passes false.
 */
package com.rentarix.mods_my_girlfriend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ConsentActivity extends AppCompatActivity {
	/**
	 * Name of the private preference file; the other screens use the same literal, so they share
	 * one file.
	 */
	public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
	/**
	 * Key of the boolean that saveConsent sets to true once any choice is made.
	 */
	private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
		return true;
	}

	/**
	 * The choice goes to the SDK with the current time in milliseconds. The shown flag is then
	 * stored as true whatever the choice was, and commit writes it at once on the calling UI
	 * thread.
	 */
	private void saveConsent(boolean consent) {
		StartAppSDK.setUserConsent(ConsentActivity.this,"pas", System.currentTimeMillis(), consent);

		SharedPreferences prefs = getSharedPreferences(
				MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
		prefs.edit()
				.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true)
				.commit();
	}
	/**
	 * In every path the callback runs before the choice is saved; a null callback, as passed from
	 * the menu, just skips that step.
	 */
	private void showConsentDialog(final Runnable callback) {
		final View dialogView = getLayoutInflater().inflate(R.layout.j7wlnawlxp, null);
		final Dialog dialog = new Dialog(ConsentActivity.this, android.R.style.Theme_Light_NoTitleBar); // Full Screen
		dialog.setContentView(dialogView);
		// A back press or other cancel counts as a denial; no dismiss call is needed because
		// cancelling already closes the dialog.
		dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Dialog was just closed by the user
				if (callback != null){
					callback.run();
				}
				saveConsent(false);
			}
		});

		Button iAccept = dialogView.findViewById(R.id.Qecdgcbtyat5sh);
		iAccept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null){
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpy5jm6ccxhigq);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Any exception from starting the viewer, such as ActivityNotFoundException when no
			// app handles the URL, is swallowed, and the item still reports as handled.
			case R.id.lsryyce00tsaw:
				String url = getString(R.string.Jcl6pcaj);
				Uri webpage = Uri.parse(url);
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
					startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			case R.id.meloxj9ndsbmri:
				try {
					showConsentDialog(null);
				} catch (Exception e) {
				}
				return true;
		}

		// Unknown items also return true, so the superclass handler is never called.
		return true;
	}
}
