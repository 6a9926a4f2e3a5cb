/*
 * Runs a simulated two-phase progress screen for the photo picked in MainMenuActivity. onCreate
 * reads the photo number, character name and image type from the intent, shows the matching asset
 * image, and shows a rating dialog at most once. Tapping start launches a worker thread that
 * counts a shared volatile progress to 100 twice with random sleeps and posts text updates to the
 * UI thread through a Handler. Continue then resets the screen and forwards the same three extras
 * to LoadingActivity. The options menu and the consent dialog work as in MainMenuActivity and
 * write to the same preferences file.
 */
package com.rentarix.mods_my_girlfriend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ProgressActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView titleText;

    private Button startButton;
    private Button continueButton;
    /**
     * The worker writes this, posted UI runnables read it, and continue resets it; volatile makes
     * each write visible across threads. A posted update reads the value when it runs, not when it
     * was posted, so it can show a later count.
     */
    private volatile int progress = 0;
    /**
     * Holds the most recently started worker; onDestroy interrupts only this one.
     */
    private Thread thread;
    /**
     * Created during field initialization on the UI thread, so its posts run on the main looper.
     */
    private Handler handler = new Handler();

    /**
     * Raw string extras from the intent. A missing extra is null and appears as "null" in the
     * title and in the asset name.
     */
    String imageId;
    String characterName;
    String imageType;

    //shared pref's variables
    public static final String MYPREFS_RATINGTOUS = "ratingtous_pref";
    /**
     * Set right after the rating dialog is first shown, so the dialog appears at most once while
     * the preferences file keeps this flag.
     */
    private static final String SHARED_MYPREFS_RATINGTOUSSHOWED = "ratingtous_d_showed";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
        return true;
    }

    /**
     * Same file name and key as in MainMenuActivity, so consent from either screen is stored
     * together.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    //save user consent in prefs and in startapp prefs variables
    private void saveConsentChoice(boolean personalized){
        //get and set personalized preference for StartApp
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                personalized);

        //set variable shared preferences saying: dialog was already showed
        SharedPreferences sharedPref = this.getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN,true);
        editor.commit();
    }

    /**
     * Same dialog as in MainMenuActivity: on every path the callback runs first, then the answer
     * is saved, then the dialog closes.
     */
    private void showConsentDialog(final Runnable execWhenFinish) {
        View dialogView = this.getLayoutInflater().inflate(R.layout.j7wlnawlxp, null); //dialog layout
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialogView);

        //set on dialog cancelled listener (for usage with button "back")
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // As in MainMenuActivity: Back saves "no consent".
                if (execWhenFinish!=null){
                    execWhenFinish.run();
                }
                //save user choice as "don't consent to ads personalized"
                saveConsentChoice(false);
            }
        });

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

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Decodes a bitmap from the app's assets. Returns null when opening fails (the IOException is
     * printed) and also when BitmapFactory cannot decode the data. A null passed to setImageBitmap
     * leaves the view empty.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getResources().getAssets();
        InputStream istr;
        try {
            istr = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk5kbmzo);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //get and set intent variables
        imageId = getIntent().getStringExtra("K40ywkjgu6wbt6");
        characterName = getIntent().getStringExtra("Gi65nc4txsbdjt");
        imageType = getIntent().getStringExtra("Gi65nc4txsbdjtnum");



        titleText = findViewById(R.id.qjqtqmu5qnazp);
        // The title is a resource prefix, one space, then the name.
        titleText.setText(getString(R.string.vxzn1cwkocfde) + " " + characterName);

        startButton = findViewById(R.id.Z4td0rpbeerk);
        progressText = findViewById(R.id.mqmicfm);
        continueButton = findViewById(R.id.Hzmfkvvucmqlc);
        progressBar = findViewById(R.id.lrehe9dpdumlauca);

        //hide continue button at start
        continueButton.setVisibility(View.INVISIBLE);

        ImageView imageView = findViewById(R.id.jtg2ntqjj67);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The asset name puts the type before the number, so type "2" and photo "5" give
        // big/zjgfrzrv0e25.jpg.
        imageView.setImageBitmap(loadAssetBitmap(this,"big/zjgfrzrv0e" + imageType + imageId + ".jpg"));

        imageView.setAdjustViewBounds(true);

        // Runs off the UI thread so the sleeps never block it. Phase one waits 703 ms, then steps
        // 1 to 100 at 8–358 ms per step (7 ms plus a random 1–351 ms), so it takes about 0.8 s to
        // 35.8 s. After 1682 ms showing "100% OK", phase two takes 5–180 ms per step (4 ms plus
        // 1–176 ms), about 0.5 s to 18 s.
        final Runnable progressTask = new Runnable() {
            @Override
            public void run() {

                SystemClock.sleep(703);

                // The interrupt flag is checked once per step. SystemClock.sleep does not throw on
                // interrupt and completes its delay, so stopping can lag by up to one step.
                while (progress<100 && !Thread.currentThread().isInterrupted()) {
                    progress++;

                    Random r = new Random();
                    // nextInt(351) yields 0–350, so the delay is 1–351 ms.
                    int delay = r.nextInt(351) + 1;
                    SystemClock.sleep(7);


                    SystemClock.sleep(delay);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The text is the count followed directly by a resource string, then a
                            // space and the name.
                            progressText.setText(String.valueOf(progress) + getString(R.string.Wvg8ozr) + " " + characterName);
                        }
                    });
                }
                // Handler runs posts in order, so this runs after every queued count update and
                // its text is the one that stays.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                    }
                });
                // Keeps "100% OK" on screen before phase two starts.
                SystemClock.sleep(1682);
                // Reset here on the worker, so the second loop always starts from 0.
                progress = 0;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                while (progress<100 && !Thread.currentThread().isInterrupted()) {
                    progress++;
                    Random r = new Random();
                    int delay = r.nextInt(176) + 1;



                    SystemClock.sleep(4);





                    SystemClock.sleep(delay);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Phase two uses a different resource string from phase one.
                            progressText.setText(String.valueOf(progress) + getString(R.string.krq2odsozxju4zry) + " " + characterName);
                        }
                    });
                }
                // Last UI step of a run: shows continue, hides the bar, and resets progress again,
                // this time on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progress = 0;
                        continueButton.setVisibility(View.VISIBLE);

                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });


            }
        };
        // Start disables itself until continue enables it again, so taps cannot launch a second
        // worker during a run.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the start drawable; continue swaps it back.
                startButton.setBackgroundResource(R.drawable.rhgsnszf);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);

                // A new thread per tap. onDestroy interrupts it, which ends both loops.
                thread = new Thread(progressTask);
                thread.start();
            }
        });

        // Show rate dialog if not showed yet
        SharedPreferences sharedPref = this.getSharedPreferences(ProgressActivity.MYPREFS_RATINGTOUS, MODE_PRIVATE);
        //if it's not showed, show it
        if (!sharedPref.getBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED,false)){
            new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                    .setIconCloseColorFilter(getResources().getColor(R.color.aiia1ccer99ntq))
                    .setBodyTextColor(getResources().getColor(R.color.Fprumslav))
                    .showAppIcon(R.mipmap.ic_launcher)
                    .setRateButtonBackgroundColor(getResources().getColor(R.color.Aiowqnuduvg))
                    .setDefaultNumberOfStars(5)
                    .setBodyBackgroundColor(getResources().getColor(R.color.aiia1ccer99ntq))
                    .setRateButtonTextColor(getResources().getColor(R.color.Fprumslav))
                    .setHeaderBackgroundColor(getResources().getColor(R.color.hhdzbpxak9zb))
                    .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.Aiowqnuduvg))
                    .build()
                    .show(getFragmentManager(), "custom-dialog");

            //edit variable value
            SharedPreferences.Editor editor = sharedPref.edit();
            // The flag is saved right after show() is called, whatever the user then does in the
            // dialog.
            editor.putBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED,true);
            editor.commit();
        }

        // Returns the screen to its start state and forwards the same three extras, so
        // LoadingActivity gets the photo chosen in MainMenuActivity. The button is visible only
        // after the worker's final UI step.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progress = 0;


                startButton.setBackgroundResource(R.drawable.ffigadlgzq6ziyhe);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                Intent myIntent = new Intent(ProgressActivity.this, LoadingActivity.class);

                myIntent.putExtra("K40ywkjgu6wbt6", imageId); //image ID
                myIntent.putExtra("Gi65nc4txsbdjt", characterName); //character
                myIntent.putExtra("Gi65nc4txsbdjtnum", imageType); //image type
                ProgressActivity.this.startActivity(myIntent);
            }
        });

        // Turns on the ad SDK's automatic interstitials each time this screen is created.
        StartAppAd.enableAutoInterstitial();

    }

    @Override
    protected void onDestroy() {
        // Interrupts the progress thread, which ends its loops once the screen is gone.
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Same menu handling as MainMenuActivity: a failed launch is swallowed, and true is
        // returned for every item.
        if (id == R.id.lsryyce00tsaw) {
            String url = getString(R.string.Jcl6pcaj);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            try {
                startActivity(i);
            } catch (Exception e) {
            }
        }

        if (id == R.id.meloxj9ndsbmri) {
            try {
                showConsentDialog(null);
            } catch (Exception e) {
            }
        }

        return true;
    }
}
