/*
 * Runs the start screen of an ad-supported app. onCreate starts a background status request when a
 * network is active, and otherwise shows a blocking offline dialog. The background thread builds a
 * region flag from the locale, reads up to ten lines from a server, and hands status, flag and
 * texts to messageHandler on the main thread in one Bundle. The handler copies them into the
 * fields, shows the consent dialog once for flagged regions, then starts the ad splash and, for
 * status 3, schedules the update dialog. Consent goes to the ad SDK and to a shown-flag in shared
 * preferences, which ModListActivity uses under the same keys.
 */
package com.rentarix.mods_my_girlfriend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds a flag such as "1:DE" or "0:US", either built from the locale or sent by the server;
     * handleMessage reads only its first character.
     */
    String countryFlag;
    /**
     * The background task compares the locale's country with these codes by exact, case-sensitive
     * match. A match puts "1:" in front of the flag, and that prefix decides whether the consent
     * dialog is offered.
     */
    String[] euCountryCodes = new String[]{"LT","MC","AT","ME","NO","DK","EE","IT","LV","FI","HR","CY","IE","CZ","YT","RE","MF",
            "BG","PL","NC","TF","AI","BE","FR","DE","GR","BM","AX","SE","GB","VA","JE","GG","PM","GL","GI","HU","PN","SX","AW","CW"
            ,"SM","BL","SI","ES","FK","MS","GF","GP","TC","IS","LI","EU","SK","SH","AD","MQ","WF","PF","IO","VG","KY","PT","RO","LU","MT","GS","NL"
    };
    /**
     * These are written only by messageHandler on the main thread, from the Bundle.
     * updateDialogTask reads the title, message and store link, so it is posted only from the
     * handler's consent callback, after they are set.
     */
    String updateTitle;
    String updateMessage;
    String storeUrl;
    String extraInfo;
    /**
     * Volatile because the background thread spins on it until onCreate assigns it, which happens
     * after that thread has started; without volatile the loop could keep reading a stale null.
     */
    volatile Handler messageHandler;

    /**
     * The ad library is told of the back press before super handles it.
     */
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.i2vugyqe3ohi, menu);
        return true;
    }

    /**
     * Same file name and key as ModListActivity's constants, so the dialog-shown flag is one
     * setting for both screens.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Records the choice with the ad SDK together with the current time. The shown flag is set to
     * true for a refusal as well as for consent, and commit writes it synchronously.
     */
    private void saveConsentChoice(boolean consent) {
        StartAppSDK.setUserConsent(this,"pas",System.currentTimeMillis(), consent);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Shows the full-screen consent dialog. When onclose is not null it runs first on every exit,
     * and then a choice is saved. The menu and privacy button pass null, so from there the dialog
     * only records the choice again.
     */
    private void showConsentDialog(final Runnable onclose) {

        final View dialogView = getLayoutInflater().inflate(R.layout.j7wlnawlxp, null);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialogView);
        // A back press cancels the dialog. dismiss() from the buttons does not fire this listener,
        // so each exit saves one choice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling saves "no consent", also from the menu or privacy button.
                if (onclose != null) {
                    onclose.run();
                }
                saveConsentChoice(false);
            }
        });


        Button yes = dialogView.findViewById(R.id.Qecdgcbtyat5sh);
        Button no = dialogView.findViewById(R.id.Z9q0rnx);
        // Only this button records consent as given.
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

    /**
     * Runs onclose at once when the shown flag is already set, or when show is false; only a
     * flagged region that has never answered sees the dialog. Skipping saves nothing, so the
     * dialog can still appear on a later start if the flag becomes "1". onclose must not be null
     * here, because it is run without a check.
     */
    private void showConsentIfNeeded(boolean show, final Runnable onclose) {

        SharedPreferences prefs;

        prefs = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        boolean dialogWasShown = prefs.getBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, false);

        if (dialogWasShown){
            onclose.run();
            return;
        }

        if (show) {
            showConsentDialog(onclose);
        } else {
            onclose.run();
        }
    }
    /**
     * Runs only for status 3 and shows an alert that cannot be cancelled. Its OK button opens
     * storeUrl with ACTION_VIEW. Any exception while building or showing the alert, or while
     * starting the viewer, is swallowed.
     */
    final Runnable updateDialogTask = new Runnable() {
        public void run() {
            try {
                AlertDialog alertDialog;
                // API 21 and later get the Material alert theme; older devices get the default
                // dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    alertDialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert).create();
                }
                else
                {
                    alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                }
                alertDialog.setTitle(updateTitle);
                alertDialog.setCancelable(false);

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Uri uri = Uri.parse(storeUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try
                                {
                                    startActivity(intent);
                                }
                                catch (Exception e) {}

                            }
                        });
                alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                alertDialog.setMessage(updateMessage);
                alertDialog.show();
            } catch (Exception e)
            {

            }

        }
    };
    /**
     * Runs on the main thread when no network is active. The dialog cannot be cancelled, so OK is
     * the only way to close it, and OK calls finish() on the activity.
     */
    final Runnable offlineDialogTask = new Runnable() {
        public void run() {
            try
            {
                AlertDialog alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    alertDialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert).create();
                }
                else
                {
                    alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                }
                alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.Bguhyakcvq));
                alertDialog.setMessage(getString(R.string.Wefn9qrgmohtj1s));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,getString(android.R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                    });
                alertDialog.show();
            } catch (Exception e)
            {

            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The automatic splash is turned off here, so the splash appears only from the consent
        // callback, once the user has answered or the dialog was skipped.
        StartAppSDK.init(this, getString(R.string.liyqy30lpm), true);
        StartAppAd.disableSplash();
        // Runs on a background thread because it does network I/O. Whether or not the request
        // succeeds, it then sends one message to the main thread.
        Runnable updateTask = new Runnable() {
            public void run() {
                // These locals shadow the fields. Their values reach the fields only through the
                // Bundle, so the fields are written only on the main thread.
                String updateTitle = "";
                String updateMessage = "";
                String storeUrl = "";
                String extraInfo="";
                String countryCode;
                String countryFlag;
                String appID;
                int appStatus = 0;

                appID = getString(R.string.wglio6ehhsiluma);
                // API 24 and later read the first locale in the locale list; older versions read
                // the single locale field. An empty country matches no entry and gives "0:".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    countryCode = getResources().getConfiguration().getLocales().get(0).getCountry();
                } else{
                    countryCode = getResources().getConfiguration().locale.getCountry();
                }

                if (Arrays.asList(euCountryCodes).contains(countryCode))
                {
                    countryFlag = "1:";
                } else
                {
                    countryFlag = "0:";
                }
                // Example: a German locale gives "1:DE" and a US locale gives "0:US".
                countryFlag = countryFlag + countryCode;
                try
                {
                    URL url;
                    String requestUrl;

                    requestUrl = getString(R.string.Wdt1tpkl3uu05h);
                    // The app id from resources is passed as query parameter i.
                    requestUrl = requestUrl + "?i="+appID;

                    url = new URL(requestUrl);
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    urlc.connect();
                    // Any other response code, or any exception, leaves the defaults: status 0,
                    // empty texts and the local flag.
                    if (urlc.getResponseCode() == 200) {
                        try {
                            // Holds up to 10 server lines. Unused slots stay "", so missing fields
                            // end up as empty strings rather than null; a missing or empty flag
                            // keeps the locally built one.
                            String[] response = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                            BufferedReader reader = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
                            String line;
                            int i = 0;
                            // The single & evaluates both sides, so readLine is called once more
                            // after the tenth line; lines beyond ten are not stored.
                            while ((line=reader.readLine()) != null & i<10) {

                                response[i] = line;
                                i++;
                            }
                            appStatus = Integer.parseInt(response[0]);
                            // For status 0 only the flag may be replaced, and the texts stay
                            // empty.
                            if (appStatus != 0) {
                                if (!response[1].isEmpty()) countryFlag = response[1];
                                extraInfo = response[2];
                                updateTitle = response[3];
                                updateMessage = response[4];
                                storeUrl = response[5];
                                }
                            else
                            {
                                if (!response[1].isEmpty()) countryFlag = response[1];
                            }

                        }
                        finally {
                            urlc.disconnect();
                        }
                    }
                    else
                    {
                        urlc.disconnect();
                    }

                }
                catch (Exception e) {

                }
                // Busy-waits until the main thread assigns messageHandler later in onCreate; the
                // volatile read lets the loop see that assignment.
                while (messageHandler == null){

                }
                Message msg = messageHandler.obtainMessage();
                Bundle bundle = new Bundle();

                // These keys must match the ones read in handleMessage below.
                bundle.putString("Xszxpulzbrq", storeUrl);
                bundle.putString("Nxovurmbfp2",countryFlag);
                bundle.putString("wdxqd0oggji", extraInfo);
                bundle.putString("Qvqeu9izhuatqs", updateTitle);
                bundle.putInt("bscw4shnlk", appStatus);
                bundle.putString("Uw2ctfmumlb1znir", updateMessage);

                msg.setData(bundle);
                messageHandler.sendMessage(msg);
                }
            };
        // getActiveNetworkInfo returns null when no network is active. In that case only the
        // offline dialog is shown and no request is made, so messageHandler gets no message and
        // the consent and splash flow does not run.
        ConnectivityManager connMgr = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo!=null) {
            Thread backgroundThread = new Thread(updateTask);
            backgroundThread.start();
        }
        else {
            offlineDialogTask.run();
        }
        // Created on the main thread without a Looper argument, so handleMessage runs on the UI
        // thread.
        messageHandler=new Handler()
    {
        public void handleMessage(Message msg)
        {
            Bundle bundle =msg.getData();
            boolean isEuropean;
            int appStatus=bundle.getInt("bscw4shnlk");

            updateTitle = bundle.getString("Qvqeu9izhuatqs");
            countryFlag= bundle.getString("Nxovurmbfp2");
            // The flag is never empty here. The local value always starts with "1:" or "0:", and
            // the server value replaces it only when it is not empty.
            if (countryFlag.charAt(0) == '1'){
                isEuropean = true;
            } else {
                isEuropean = false;
            }
            updateMessage = bundle.getString("Uw2ctfmumlb1znir");
            storeUrl = bundle.getString("Xszxpulzbrq");
            extraInfo = bundle.getString("wdxqd0oggji");
            // The callback starts the splash, applies the ad settings and runs the update check.
            // It runs once consent is answered or the dialog is skipped.
            showConsentIfNeeded(isEuropean, new Runnable() {
                public void run() {


                    StartAppAd.showSplash(MainActivity.this, savedInstanceState,
                            new SplashConfig()
                                    .setTheme(SplashConfig.Theme.DEEP_BLUE));
                    // The gap between ads is set to 65 seconds, and then automatic interstitials
                    // are switched off.
                    StartAppAd.setAutoInterstitialPreferences(
                            new AutoInterstitialPreferences()
                                    .setSecondsBetweenAds(65));
                    StartAppAd.disableAutoInterstitial();
                    // Show the update dialog only for status 3 with a store link
                    if (appStatus == 3 & storeUrl.startsWith("mark")) {
                        Handler updateDialogHandler = new Handler();
                        // Posted 279 ms later on a main-thread handler, so the update dialog
                        // follows the splash call.
                        updateDialogHandler.postDelayed(updateDialogTask, 279);
                    }
                }
            });

        }
    };
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Button modListButton = findViewById(R.id.A4yhzsntv8ujl);
        modListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModListActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        Button mainMenuButton = findViewById(R.id.Jfbyhkkelw7kf);
        mainMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MainMenuActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        Button mainMenu2Button = findViewById(R.id.Jbbaqrij3mcum);
        mainMenu2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MainMenuActivity2.class);
                MainActivity.this.startActivity(intent);
            }
        });
        // Opens a separate ConsentActivity, while the privacy button below reopens the dialog in
        // place.
        Button consentButton = findViewById(R.id.Rt4ozcmkyrl);
        consentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ConsentActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        // Opens the link from resources. If no app can view it, the exception is ignored.
        Button linkButton = findViewById(R.id.kaz0otebafdm);
        linkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(getString(R.string.Jcl6pcaj));
                try
                {
                    Intent intent =new Intent(Intent.ACTION_VIEW, uri);
                    MainActivity.this.startActivity(intent);
                }
                catch (Exception e) {}
            }
        });
        Button privacyButton = findViewById(R.id.Qjrexrd);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // Passing null means no splash or update check follows; only the choice is
                    // saved again.
                    showConsentDialog(null);
                }
                catch (Exception e) {}
            }
        });
    }
    /**
     * The link item opens the same resource link as the link button. The consent item falls
     * through to default, so every path returns true.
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
                    showConsentDialog(null);
                }
                catch (Exception e) {

                }
            default:
                return true;
        }
    }
}
