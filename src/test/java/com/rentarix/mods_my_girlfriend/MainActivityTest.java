/*
 * Drives MainActivity's start under Robolectric against a local HTTP update server fed from a
 * temporary data file, and checks which dialog the server's answer leads to. A flag such as 1:FR
 * brings up the consent dialog, status 3 with the app's own store URL brings up an update dialog,
 * no network brings up an offline dialog, and an unreachable server or a missing record gives a
 * fallback flag. Each test serves a record, calls launch, which waits until the activity's
 * countryFlag is set, and then reads the latest dialog and the static fields of the ad SDK
 * classes.
 */
package com.rentarix.mods_my_girlfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import updateserver.UpdateServer;

/** Jobs 1 and 2: the start, its update server answer, and the dialogs it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "market://details?id=com.rentarix.mods_my_girlfriend";
    /**
     * Set by serve and stopped after each test, because every server binds the same fixed port and
     * a second bind fails while one still listens.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Serves one record, under the given app id, from the stand-in update server. */
    private void serve(String appId, String record) throws Exception {
        // The record follows the app id and a tab, as one line of the server's data file. For
        // example "0\t1:FR\t\t\t\t" gives status 0, flag 1:FR, and empty info, title, message and
        // store URL.
        File data = File.createTempFile("apps", ".tsv");
        data.deleteOnExit();
        Files.write(data.toPath(), (appId + "\t" + record + "\n").getBytes("UTF-8"));
        server = UpdateServer.start(UpdateServer.PORT, data.toPath());
    }

    /** Launches the app as Android does and waits for the update thread's answer. */
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for up to about ten seconds (1000 rounds of 10 ms), idling the main looper each
        // round so that any result posted to the main thread runs and can set countryFlag.
        for (int i = 0; i < 1000 && activity.countryFlag == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the update thread answered", activity.countryFlag);
        // Advances the main looper's clock by 300 ms so that tasks posted with a delay up to that
        // long run before the caller looks at dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    static boolean consentDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The consent dialog is recognised by its accept view, the one whose click below records
        // consent as true.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.Qecdgcbtyat5sh) != null;
    }

    @Test
    public void regionFlagShowsConsentOnceAndAcceptRecordsIt() throws Exception {
        serve("mods_my_girlfriend", "0\t1:FR\t\t\t\t");
        // StartAppAd keeps its fields static, so the splash is cleared first to tell whether this
        // launch requested one.
        StartAppAd.splash = null;
        launch();
        assertTrue(consentDialogShowing());
        assertNull("splash waits for the answer", StartAppAd.splash);

        ShadowDialog.getLatestDialog().findViewById(R.id.Qecdgcbtyat5sh).performClick();
        assertEquals(Boolean.TRUE, StartAppSDK.consent);
        assertNotNull(StartAppAd.splash);
        assertFalse(StartAppAd.autoInterstitialEnabled);
        assertEquals(65, StartAppAd.autoInterstitialPreferences.secondsBetweenAds);

        // getLatestDialog still returns the answered dialog after the second launch only if that
        // launch showed no new dialog.
        Dialog answered = ShadowDialog.getLatestDialog();
        launch();
        assertSame("a later start skips the dialog", answered, ShadowDialog.getLatestDialog());
    }

    @Test
    public void status3WithStoreUrlShowsUpdateDialogWhoseOkOpensIt() throws Exception {
        serve("mods_my_girlfriend", "3\t0:US\tinfo\tNew version\tPlease update.\t" + STORE);
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please update.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
    }

    @Test
    public void status0OrAnotherStoreShowsNoUpdateDialog() throws Exception {
        // Neither a status 3 record whose URL is not the app's store page nor a status 0 record
        // with that URL may show a dialog. The single null check at the end covers both launches,
        // since any dialog from either would be the latest.
        serve("mods_my_girlfriend", "3\t0:US\t\tNew version\tPlease update.\thttps://example.com/");
        launch();
        // The first server must stop before serve binds the same port again.
        server.stop(0);
        serve("mods_my_girlfriend", "0\t0:US\t\tNew version\tPlease update.\t" + STORE);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineDialogOkFinishes() {
        // With no active network, the offline dialog is already there once setup returns, so the
        // activity is built directly instead of through launch.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.Wefn9qrgmohtj1s), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void unreachableServerFallsBackToListedCountry() throws Exception {
        MainActivity activity = launch();
        assertEquals("1:FR", activity.countryFlag);
        assertTrue(consentDialogShowing());
    }

    @Test
    public void unknownAppIdOrAnswerWithoutFlagFallsBackToUnlistedCountry() throws Exception {
        // A record under another app id makes the server answer 404. The flag then falls back to
        // 0:US, no consent dialog appears, and the splash is requested straight away.
        serve("another_app", "0\t1:FR\t\t\t\t");
        StartAppAd.splash = null;
        MainActivity activity = launch();
        assertEquals("0:US", activity.countryFlag);
        assertFalse(consentDialogShowing());
        assertNotNull(StartAppAd.splash);

        server.stop(0);
        // A record holding only the status line has no flag line, which also gives 0:US.
        serve("mods_my_girlfriend", "0");
        assertEquals("0:US", launch().countryFlag);
    }
}
