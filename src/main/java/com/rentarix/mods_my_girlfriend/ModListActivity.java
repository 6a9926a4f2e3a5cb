/*
 * Shows a list of five entries, each with an image button and a text button that start
 * ProgressActivity with the same extras. The entry number, "1" to "5", goes in K40ywkjgu6wbt6; the
 * other two extras are the same resource string and "1" for every entry. The options menu matches
 * MainActivity's: it opens the resource link or reopens the consent dialog, which writes the same
 * preference file and key. No state is kept between clicks, since each click builds a new Intent.
 */
package com.rentarix.mods_my_girlfriend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ModListActivity extends AppCompatActivity {
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
        return true;
    }
    /**
     * The ad library is told of the back press before super handles it.
     */
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    /**
     * Same file name and key as in MainActivity, so answering here also stops the automatic dialog
     * on the start screen.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Sets the shown flag to true for a refusal as well as for consent; commit writes it
     * synchronously.
     */
    private void saveConsentChoice(boolean consent) {
        StartAppSDK.setUserConsent(this,"pas",System.currentTimeMillis(), consent);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Same consent dialog as in MainActivity. The callback is null from the menu. Cancelling
     * saves a refusal, while either button saves its choice.
     */
    private void showConsentDialog(final Runnable onclose) {

        final View dialogView = getLayoutInflater().inflate(R.layout.j7wlnawlxp, null);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialogView);
        // dismiss() from the buttons does not fire this listener, so each exit saves one choice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onclose != null) {
                    onclose.run();
                }
                saveConsentChoice(false);
            }
        });


        // Both buttons must exist in the inflated layout, because listeners are attached to them
        // without null checks.
        Button yes = dialogView.findViewById(R.id.Qecdgcbtyat5sh);
        Button no = dialogView.findViewById(R.id.Z9q0rnx);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclose != null)
                    onclose.run();
                saveConsentChoice(true);
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclose != null)
                    onclose.run();
                saveConsentChoice(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.okovkutcjufrwd);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // An entry's image button and text button send identical extras, and only the entry number
        // differs between entries. Example: the second pair sends "2", the resource string and
        // "1".
        ImageButton item1ImageButton= findViewById(R.id.Ttdgjgpunxojv);
        item1ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                // The entry number is stored as a String extra, so reading it as an int would
                // return the default value.
                intent.putExtra("K40ywkjgu6wbt6", "1");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                // The same value "1" is sent for every entry.
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        Button item1Button= findViewById(R.id.W7ekemecmsibniqa);
        item1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "1");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        ImageButton item2ImageButton= findViewById(R.id.ok5zdtfwj1rmrjrh4);
        item2ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "2");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        Button item2Button= findViewById(R.id.R2xkxxvf);
        item2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "2");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        ImageButton item3ImageButton= findViewById(R.id.ugpciiugjvdc0q0);
        item3ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "3");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        Button item3Button= findViewById(R.id.owsqrlg1ri);
        item3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "3");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        ImageButton item4ImageButton= findViewById(R.id.ffkbf0kueuyulsw);
        item4ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "4");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        Button item4Button= findViewById(R.id.Dtvjexj);
        item4Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "4");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        // This is the last entry, number "5". Another entry would need its own pair of ids and
        // listeners with the next number.
        ImageButton item5ImageButton= findViewById(R.id.S6tac4uselkmz2m);
        item5ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "5");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
        Button item5Button= findViewById(R.id.icx2toan0zyu);
        item5Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ModListActivity.this, ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "5");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.N0ko4cwhn8exj4));
                intent.putExtra("Gi65nc4txsbdjtnum", "1");
                ModListActivity.this.startActivity(intent);
            }
        });
    }
    /**
     * Unlike MainActivity, the consent item returns explicitly, and any other item also returns
     * true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.lsryyce00tsaw:
                Uri uri = Uri.parse(getString(R.string.Jcl6pcaj));
                try
                {
                    Intent intent =new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                catch (Exception e) {}
                return true;
            case R.id.meloxj9ndsbmri:
                try {
                    // No callback is passed, so only the choice and the shown flag are saved.
                    showConsentDialog(null);
                }
                catch (Exception e) {

                }
                return true;
        }
        return true;
    }
}
