/*
 * Main menu screen. Ten buttons, in pairs of an ImageButton and a Button, each start
 * ProgressActivity with an item id from "1" to "5", the same name string and type "3". The extras
 * use the keys ItemLoadingActivity reads. The back key first goes to StartApp's ad handler. The
 * options menu offers a resource link and the ad consent dialog, which save consent the same way
 * as in ItemLoadingActivity.
 */
package com.rentarix.mods_my_girlfriend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainMenuActivity2 extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // StartApp gets the back event before the activity finishes in super.onBackPressed.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * Preference key that saveConsent sets to true after either choice.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Passes the choice and the current time to the StartApp SDK, then synchronously marks the
     * dialog as answered in the preferences file.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(MainMenuActivity2.this, "pas", System.currentTimeMillis(), consent);

        SharedPreferences preferences = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        preferences.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true ).commit();
    }

    /**
     * Both dialog buttons run the callback, store their choice and dismiss. A cancel runs a
     * non-null callback and stores a refusal.
     */
    private void showConsentDialog(final Runnable callback) {
        LayoutInflater li = getLayoutInflater();
        View consentLayout = li.inflate(R.layout.j7wlnawlxp, null);

        final Dialog dialog = new Dialog(
                MainMenuActivity2.this,
                android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(consentLayout);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
            }
        });

        // Accept button: stores true.
        Button bt = consentLayout.findViewById(R.id.Qecdgcbtyat5sh);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });
        // Decline button: stores false.
        bt = consentLayout.findViewById(R.id.Z9q0rnx);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idf6ivhk);
        // Locked to portrait for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // init buttons
        ImageButton item1ImageButton = findViewById(R.id.Ttdgjgpunxojv);
        // The picture and the text button of each pair launch with identical extras, so either one
        // opens the same item.
        item1ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                // Item id "1"; every button sends type "3", so only the id tells the items apart.
                intent.putExtra("K40ywkjgu6wbt6", "1");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        Button item1Button = findViewById(R.id.W7ekemecmsibniqa);
        item1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "1");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        ImageButton item2ImageButton = findViewById(R.id.ok5zdtfwj1rmrjrh4);
        // Second pair: item id "2".
        item2ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "2");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        Button item2Button = findViewById(R.id.R2xkxxvf);
        item2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "2");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        ImageButton item3ImageButton = findViewById(R.id.ugpciiugjvdc0q0);
        // Third pair: item id "3", which here matches the type value.
        item3ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "3");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        Button item3Button = findViewById(R.id.owsqrlg1ri);
        item3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "3");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        ImageButton item4ImageButton = findViewById(R.id.ffkbf0kueuyulsw);
        // Fourth pair: item id "4".
        item4ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "4");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        Button item4Button = findViewById(R.id.Dtvjexj);
        item4Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "4");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        ImageButton item5ImageButton = findViewById(R.id.S6tac4uselkmz2m);
        // Fifth pair: item id "5".
        item5ImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "5");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });

        Button item5Button = findViewById(R.id.icx2toan0zyu);
        // Last button; it duplicates item5ImageButton and also sends id "5".
        item5Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainMenuActivity2.this,
                        ProgressActivity.class);
                intent.putExtra("K40ywkjgu6wbt6", "5");
                intent.putExtra("Gi65nc4txsbdjt", getString(R.string.vykjxiwqoop6));
                intent.putExtra("Gi65nc4txsbdjtnum", "3");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.lsryyce00tsaw: {
                // The link target comes from a string resource.
                Uri uri = Uri.parse( getString(R.string.Jcl6pcaj) );
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri );
                    startActivity(intent);}
                catch (Exception e) { }
                return true; }
            case R.id.meloxj9ndsbmri: {
                try{
                    showConsentDialog(null);
                }
                catch (Exception e) { }
                return true; }
            default:
                // Unknown items also return true and are treated as handled.
                return true;
        }
    }
}
