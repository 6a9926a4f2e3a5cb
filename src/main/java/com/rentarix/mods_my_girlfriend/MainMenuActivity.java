/*
 * Shows the main menu: five photos, each offered as an image and a button, and each control starts
 * ProgressActivity with a photo number, a character name from resources and an image type. The
 * options menu, which ProgressActivity inflates too, either opens a URL from resources in another
 * app or shows the ad consent dialog. The dialog runs an optional callback, then records the
 * answer through StartAppSDK and as a flag in a private preferences file. Back goes to the ad SDK
 * before the normal handling.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Keeps no per-instance state, so each control's behavior comes only from the extras its listener
 * puts.
 */
public class MainMenuActivity extends AppCompatActivity {

    /**
     * ProgressActivity declares a file with the same name, so consent answers from either screen
     * are stored in one file.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * saveConsentChoice sets this key to true after every answer, whether allow, disallow or Back.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The ad SDK sees Back first, then the default handling finishes this activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    //save user consent in prefs and in startapp prefs variables
    private void saveConsentChoice(boolean personalized){
        //get and set personalized preference for StartApp
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                personalized);

        //set variable shared preferences saying: dialog was already showed
        SharedPreferences sharedPref = getSharedPreferences(MainMenuActivity.MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN,true);
        // commit writes synchronously on the UI thread, so the flag is stored before the dialog is
        // dismissed.
        editor.commit();
    }

    /**
     * Every way out of the dialog (allow, disallow or Back) runs execWhenFinish first when it is
     * not null, and then saves the answer. Only allow saves true. The callback therefore always
     * runs before the answer is stored.
     */
    private void showConsentDialog(final Runnable execWhenFinish) {
        View dialogView = this.getLayoutInflater().inflate(R.layout.j7wlnawlxp, null); //dialog layout
        // Uses a light theme without a title bar rather than a dialog theme.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialogView);

        //set on dialog cancelled listener (for usage with button "back")
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // When the dialog is cancelled with Back, "no consent" is saved, also from the menu.
                if (execWhenFinish!=null){
                    execWhenFinish.run();
                }
                //save user choice as "don't consent to ads personalized"
                saveConsentChoice(false);
            }
        });

        // Both buttons come from the inflated dialog layout. If an id is missing there,
        // findViewById returns null and the setOnClickListener calls below throw.
        Button allow = dialogView.findViewById(R.id.Qecdgcbtyat5sh);
        Button disallow = dialogView.findViewById(R.id.Z9q0rnx);


        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (execWhenFinish!=null){
                    execWhenFinish.run();
                }
                //save user choice as "consent to ads personalized"
                saveConsentChoice(true);

                // dismiss does not fire the cancel listener, so the answer is saved once and is
                // not saved again as a refusal.
                dialog.dismiss();
            }
        });

        disallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (execWhenFinish!=null){
                    execWhenFinish.run();
                }
                //save user choice as "don't consent to ads personalized"
                saveConsentChoice(false);

                // Same order as allow: callback, then save false, then close.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all ten view ids looked up below.
        setContentView(R.layout.wegyxjnzvux);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Each photo has an image and a button that start ProgressActivity with identical extras.
        // Only the photo number, "1" to "5", differs between the pairs, and the type is always
        // "2".
        ImageButton image1 = findViewById(R.id.Ttdgjgpunxojv);
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                // All three extras are strings. ProgressActivity joins type and number into an
                // asset path, so type "2" and photo "1" load big/zjgfrzrv0e21.jpg.
                myIntent.putExtra("K40ywkjgu6wbt6", "1"); //nr_photo to enter
                // The name is read from resources when the control is tapped, so it follows the
                // current configuration.
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });

        Button button1 = findViewById(R.id.W7ekemecmsibniqa);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "1"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });


        // Second pair, photo "2". The pairs below differ from this one only in that number.
        ImageButton image2 = findViewById(R.id.ok5zdtfwj1rmrjrh4);
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "2"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });

        Button button2 = findViewById(R.id.R2xkxxvf);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "2"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });

        ImageButton image3 = findViewById(R.id.ugpciiugjvdc0q0);
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "3"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });

        Button button3 = findViewById(R.id.owsqrlg1ri);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "3"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });


        ImageButton image4 = findViewById(R.id.ffkbf0kueuyulsw);
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "4"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });

        Button button4 = findViewById(R.id.Dtvjexj);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "4"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });


        // Fifth and last pair. Adding a photo needs two more views in the layout and two more
        // listeners with the next number.
        ImageButton image5 = findViewById(R.id.S6tac4uselkmz2m);
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "5"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });

        Button button5 = findViewById(R.id.icx2toan0zyu);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainMenuActivity.this, ProgressActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", "5"); //nr_photo to enter
                myIntent.putExtra("Gi65nc4txsbdjt", getString(R.string.zd2lffip4)); //character name
                myIntent.putExtra("Gi65nc4txsbdjtnum", "2"); //image type
                MainMenuActivity.this.startActivity(myIntent);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Opens the resource URL with ACTION_VIEW. If no app can handle it, startActivity throws,
        // the exception is dropped, and the tap does nothing.
        if (id == R.id.lsryyce00tsaw) {
            String url = getString(R.string.Jcl6pcaj);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            try {
                startActivity(i);
            } catch (Exception e) {
            }
        }

        // Opened from the menu with no callback, the dialog still records the choice on button
        // taps and a refusal on Back.
        if (id == R.id.meloxj9ndsbmri) {
            try {
                showConsentDialog(null);
            } catch (Exception e) {
            }
        }

        // Returns true for every item, including ids that neither branch matches, so the event
        // always counts as handled.
        return true;
    }
}
