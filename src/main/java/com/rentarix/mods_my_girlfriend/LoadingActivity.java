/*
 * A portrait screen that shows the item's asset image and a two-stage fake progress run. Start
 * disables itself and launches a worker thread that raises the shared volatile counter. Each value
 * is posted through uiHandler so that views change only on the UI thread. When the second stage
 * ends, Next becomes visible; it restores the pre-Start state and passes the extras on. onDestroy
 * interrupts the worker, and the menu, back handling and consent dialog match the other screens.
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
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Simulated loading screen. After Start, progress counts to 100 twice with random delays. Then
 * Next opens ItemLoadingActivity with the same three extras.
 */
public class LoadingActivity extends AppCompatActivity {
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    /**
     * This is volatile so that Runnables run on the UI thread see the worker's latest write. Only
     * the worker increments it, while the final post and Next reset it to zero.
     */
    private volatile int progress = 0; //Current progress
    /**
     * Replaced on each Start; onDestroy interrupts whichever thread was started last.
     */
    private Thread thread;
    /**
     * Created while the activity is built on the main thread, so it is bound to the main looper
     * and its posts run on the UI thread.
     */
    private Handler uiHandler = new Handler();
    //ProgressBar
    private ProgressBar progressBar;
    private TextView progressText;
    private Button startButton, nextButton;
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
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Stores the choice through the SDK with a timestamp, then sets the shared shown flag to true
     * for any choice.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(LoadingActivity.this, "pas", System.currentTimeMillis(), consent);

        SharedPreferences prefs = getSharedPreferences(
                MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        prefs.edit()
                .putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true)
                .commit();
    }

    /**
     * Any callback runs before saveConsent; accept saves true, while deny and cancel save false.
     */
    private void showConsentDialog(final Runnable callback) {
        final View dialogView = getLayoutInflater().inflate(R.layout.j7wlnawlxp, null);
        final Dialog dialog = new Dialog(LoadingActivity.this, android.R.style.Theme_Light_NoTitleBar); // Full Screen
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
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns null when the asset cannot be opened (the error is logged) or cannot be decoded, and
     * the image view then stays blank.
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
        setContentView(R.layout.zzvtfrvgp34f);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Kept in fields because the Next listener forwards them unchanged to ItemLoadingActivity.
        imageId = getIntent().getStringExtra("K40ywkjgu6wbt6"); // pick up extras
        itemName = getIntent().getStringExtra("Gi65nc4txsbdjt");
        imageType = getIntent().getStringExtra("Gi65nc4txsbdjtnum");


        titleText = findViewById(R.id.qjqtqmu5qnazp);
        // Show extra
        titleText.setText(getString(R.string.Psoyjshjiwtbj7) + " " + itemName);

        //Start Button
        startButton = findViewById(R.id.Iaomqdwiqw8);
        //loading percent text
        progressText = findViewById(R.id.mqmicfm);
        //Next Button
        nextButton = findViewById(R.id.Hzmfkvvucmqlc);
        //get view for ProgressBar
        progressBar = findViewById(R.id.lrehe9dpdumlauca);

        // Next stays hidden until the final post of the second stage shows it.
        nextButton.setVisibility(View.INVISIBLE);

        //Image
        final ImageView imageView = findViewById(R.id.jtg2ntqjj67);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageView.setImageBitmap(loadAssetBitmap(LoadingActivity.this, "big/zjgfrzrv0e" + imageType + imageId + ".jpg"));
        imageView.setAdjustViewBounds(true);

        // Simulated two-stage progress, run on a background thread
        final Runnable loadingTask = new Runnable() {
            public void run() {
                // Pause before the first increment of stage one.
                SystemClock.sleep(817);
                // Each step adds 1 and then waits 7 ms plus a random 1..322 ms, so 8..329 ms per
                // step. The 100 steps take about 0.8 to 32.9 s, plus the initial 817 ms.
                while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                    progress += 1;
                    Random rand = new Random();

                    SystemClock.sleep(7);
                    int n = rand.nextInt(322) + 1;
                    SystemClock.sleep(n);

                    //Change text
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted code reads progress when it runs on the UI thread, so it
                            // shows the value at that moment, not at posting time.
                            progressText.setText(progress + getString(R.string.yh4vzn1hqcy6z) + " " + itemName);
                        }
                    });
                }
                // Ends the first stage: it hides the spinner and shows "100% OK".
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //Make circle loading indicator go away
                        progressBar.setVisibility(View.INVISIBLE);
                        //Change text
                        progressText.setText("100% OK");
                    }
                });

                // The screen holds for 1728 ms between the two stages, then progress is reset
                // here for the second stage.
                SystemClock.sleep(1728);
                progress = 0;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        //Make circle indicator visible
                        progressBar.setVisibility(View.VISIBLE);
                    }

                });
                // Stage two waits 4 ms plus a random 1..164 ms per step, so 5..168 ms each and
                // about 0.5 to 16.8 s for 100 steps.
                while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                    progress += 1;

                    Random rand = new Random();
                    SystemClock.sleep(4);
                    int n = rand.nextInt(164) + 1;
                    SystemClock.sleep(n);
                    //Change text
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(progress + getString(R.string.kidvyrbdckegh0) + " " + itemName);
                        }
                    });
                }
                // This post runs after the loop ends, whether it reached 100 or stopped on an
                // interrupt. It resets progress on the UI thread and reveals Next as the only way
                // forward.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {


                        //Change text
                        progressText.setText("100% OK");

                        //reset progress
                        progress = 0;

                        //Make next button visible
                        nextButton.setVisibility(View.VISIBLE);
                        //Make progressBar invisible



                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });

            }
        };

        // Disabling Start keeps a second worker from being launched while one runs; only Next
        // enables it again.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Update the button background for pushed
                startButton.setBackgroundResource(R.drawable.rhgsnszf);

                //Make circle indicator visible
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // A new thread is made per run, because a finished Thread cannot be started again.
                thread = new Thread(loadingTask);
                thread.start();

            }
        });
        // Puts every control back to its state before Start, so coming back to this screen allows
        // a fresh run.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset progress for next time visiting the page
                progress = 0;
                //Update the button background for normal use
                startButton.setBackgroundResource(R.drawable.ffigadlgzq6ziyhe);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);

                //Reset text
                progressText.setText("");
                //show next image
                Intent intent = new Intent(LoadingActivity.this, ItemLoadingActivity.class);
                // The keys match those read in onCreate, so the next screen gets the same three
                // values.
                intent.putExtra("K40ywkjgu6wbt6", imageId);
                intent.putExtra("Gi65nc4txsbdjt", itemName);
                intent.putExtra("Gi65nc4txsbdjtnum", imageType);
                startActivity(intent);

            }
        });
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
        // Handle item selection
        switch (item.getItemId()) {
            // Exceptions from starting the viewer are swallowed, and the item is still reported as
            // handled.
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
        // Ids outside the two cases also return true without calling the superclass.
        return true;
    }

}
