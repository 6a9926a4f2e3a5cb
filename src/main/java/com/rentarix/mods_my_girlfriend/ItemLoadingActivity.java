/*
 * Shows one item by name and picture, runs a two-phase simulated progress display when start is
 * pressed, then lets the user continue to ImageDetailActivity with the same item data. The item
 * id, name and type arrive as intent extras, are kept in fields, and are passed on unchanged. The
 * progress run happens on a new thread that only sleeps and changes the shared progress counter.
 * Every view change is posted to mainHandler so that it runs on the UI thread. The options menu
 * opens a link from resources or shows the ad consent dialog.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ItemLoadingActivity extends AppCompatActivity {

    String itemId;
    String itemName;
    String itemType;
    private TextView titleText;
    private Button startButton;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Shared between the worker thread, which increments it, and the posted UI runnables, which
     * read it and reset it to 0.
     */
    private volatile int progress = 0;
    private Thread thread;
    private Button continueButton;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper; runnables posted here from the worker thread may touch views.
     */
    private Handler mainHandler = new Handler();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
        return true;
    }

    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * Preference key that saveConsent sets to true after any consent choice, whatever the choice
     * was.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Records the choice with the StartApp SDK, timestamped with the current time. It then marks
     * in the preferences file that the dialog was answered; commit writes synchronously.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(ItemLoadingActivity.this, "pas", System.currentTimeMillis(), consent);

        SharedPreferences preferences = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        preferences.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true ).commit();
    }

    /**
     * Builds a full-screen dialog from the consent layout. Both buttons run the callback first,
     * then store their choice and dismiss. Cancelling, for example with back, runs the callback
     * when one was given and stores a refusal.
     */
    private void showConsentDialog(final Runnable callback) {
        LayoutInflater li = getLayoutInflater();
        View consentLayout = li.inflate(R.layout.j7wlnawlxp, null);

        final Dialog dialog = new Dialog(
                ItemLoadingActivity.this,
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

    /**
     * Returns null if the asset cannot be opened, since the IOException is only printed.
     * decodeStream can also return null for data it cannot decode; either way the ImageView is
     * left empty.
     */
    public static Bitmap loadAsset(Context context, String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch( IOException e ) { e.printStackTrace(); }
        return bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ulftyiquo);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // get additional intent info
        Intent intent = getIntent();
        // Missing extras come back as null. String concatenation turns a null name into "null" in
        // the title and progress text, and a null id or type into "null" in the asset path.
        itemId = intent.getStringExtra("K40ywkjgu6wbt6");
        itemName = intent.getStringExtra("Gi65nc4txsbdjt");
        itemType = intent.getStringExtra("Gi65nc4txsbdjtnum");

        // set title
        titleText = findViewById(R.id.qjqtqmu5qnazp);
        titleText.setText(getString(R.string.g3rqkguiakk)+" "+itemName);

        // init buttons
        startButton = findViewById(R.id.xoxityazr4vtq);
        continueButton = findViewById(R.id.Hzmfkvvucmqlc);
        progressText = findViewById(R.id.mqmicfm);
        progressBar = findViewById(R.id.lrehe9dpdumlauca);
        continueButton.setVisibility(View.INVISIBLE);

        // fullscreen pic
        ImageView fullImageView = findViewById(R.id.jtg2ntqjj67);
        fullImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fullImageView.setImageBitmap(
               loadAsset(ItemLoadingActivity.this, "big/zjgfrzrv0e"+itemType+itemId+".jpg"));
        fullImageView.setAdjustViewBounds(true);

        // Runs on the thread started by the start button, never on the UI thread, so it may sleep
        // freely but must post all view changes.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Initial pause before the first phase begins counting.
                SystemClock.sleep(817);
                while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                    progress += 1;
                    Random r = new Random();
                    SystemClock.sleep(6);
                    // nextInt(159) returns 0 to 158, so each step sleeps 7 to 165 ms in all. The
                    // hundred steps take roughly 0.7 to 16.5 s.
                    SystemClock.sleep(r.nextInt(159)+1);
                    // Update the progress text
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // Shows progress as read when this runnable runs. That can be ahead of
                            // the value at posting time, because the worker keeps incrementing.
                            progressText.setText(String.valueOf(progress) + getString(R.string.opjr9fa2) + " " + itemName);
                        }
                    });
                }
                // Hide bar
                mainHandler.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                    }
                });
                // A 1712 ms pause, then the worker itself resets progress for the second loop.
                SystemClock.sleep(1712);
                progress = 0;
                // Show bar again
                mainHandler.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                    progress += 1;
                    Random r = new Random();
                    SystemClock.sleep(3);
                    // Each step sleeps 4 to 130 ms, so this phase takes roughly 0.4 to 13 s.
                    SystemClock.sleep(r.nextInt(127)+1);
                    // Update the progress text
                    mainHandler.post(new Runnable() {
                        public void run() {
                            progressText.setText(String.valueOf(progress) + getString(R.string.deefbl0v0fpoarlwg) +" "+ itemName);
                        }
                    });
                }
                // Completed
                mainHandler.post(new Runnable() {
                    public void run() {
                        progressText.setText("100% OK");
                        // Cleared so that a later start counts from zero again.
                        progress = 0;
                        continueButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setBackgroundResource(R.drawable.rhgsnszf);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling start stops a second click from launching another worker on the same
                // counter. Only the continue button enables it again.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);

                thread = new Thread(runnable);
                thread.start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Restores the idle state before leaving, so returning to this screen shows it
                // ready to start again.
                progress = 0;
                startButton.setBackgroundResource(R.drawable.ffigadlgzq6ziyhe);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                Intent intent = new Intent(ItemLoadingActivity.this,
                        ImageDetailActivity.class);
                // Uses the same keys that onCreate reads, so the detail screen gets the identical
                // item.
                intent.putExtra("K40ywkjgu6wbt6", itemId);
                intent.putExtra("Gi65nc4txsbdjt", itemName);
                intent.putExtra("Gi65nc4txsbdjtnum", itemType);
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
                // Every item, including unknown ones, reports handled, so nothing falls through to
                // the superclass.
                return true;
        }
    }
}
