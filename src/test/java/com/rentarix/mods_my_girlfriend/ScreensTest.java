/*
 * Checks navigation among the app's screens under Robolectric: the home buttons, the options menu
 * that every listed screen shares, the item lists that open ProgressActivity, and the chain
 * ProgressActivity, LoadingActivity, ItemLoadingActivity, ImageDetailActivity. Screens are opened
 * with open, which passes id, name and type extras. Each started screen is read back with
 * Robolectric's getNextStartedActivity, which hands out each started intent once, so every click's
 * check sees only its own intent. Consent and ad effects are read from shared preferences and the
 * static fields of the ad SDK classes.
 */
package com.rentarix.mods_my_girlfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 to 13: the home buttons, the shared menu, the item lists and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The ten clickable item views of a list screen, in the order that sets the item id. Views at
     * indexes 2k and 2k+1 both open item k+1, so index 5 opens item 3.
     */
    private static final int[] ITEM_VIEWS = {
            R.id.Ttdgjgpunxojv, R.id.W7ekemecmsibniqa, R.id.ok5zdtfwj1rmrjrh4, R.id.R2xkxxvf, R.id.ugpciiugjvdc0q0,
            R.id.owsqrlg1ri, R.id.ffkbf0kueuyulsw, R.id.Dtvjexj, R.id.S6tac4uselkmz2m, R.id.icx2toan0zyu};

    private static <T extends Activity> T open(Class<T> screen) {
        // Every screen opened here gets item id 4, name Skin pack and type 2 under these extra
        // keys, and assertOpens checks that the next screen receives them unchanged.
        Intent intent = new Intent().putExtra("K40ywkjgu6wbt6", "4").putExtra("Gi65nc4txsbdjt", "Skin pack").putExtra("Gi65nc4txsbdjtnum", "2");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertOpens(Activity from, Class<?> screen, String id, String name, String type) {
        // Takes the next intent the screen started and checks its target class and all three
        // extras against the expected ones.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("K40ywkjgu6wbt6"));
        assertEquals(name, intent.getStringExtra("Gi65nc4txsbdjt"));
        assertEquals(type, intent.getStringExtra("Gi65nc4txsbdjtnum"));
    }

    private static boolean consentShown(Context context) {
        // Reads the flag the consent dialog stores once it has been answered or cancelled; it is
        // false when absent.
        return context.getSharedPreferences("gidipir_myprefs", 0).getBoolean("gidipir_dlgwasshown", false);
    }

    @Test
    public void homeButtonsOpenTheirScreensTheLinkAndConsent() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Buttons and screens pair by index, so the first button must open ModListActivity and the
        // fourth ConsentActivity.
        int[] buttons = {R.id.A4yhzsntv8ujl, R.id.Jfbyhkkelw7kf, R.id.Jbbaqrij3mcum, R.id.Rt4ozcmkyrl};
        Class<?>[] screens = {ModListActivity.class, MainMenuActivity.class, MainMenuActivity2.class, ConsentActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // This button opens the link held in the string resource rather than a screen, so the
        // intent's data string is compared.
        home.findViewById(R.id.kaz0otebafdm).performClick();
        assertEquals(home.getString(R.string.Jcl6pcaj), shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.Qjrexrd).performClick();
        assertTrue(MainActivityTest.consentDialogShowing());
    }

    @Test
    public void everyScreensMenuOpensTheLinkAndRecordsConsentOrACancel() {
        Class<?>[] all = {MainActivity.class, ModListActivity.class, MainMenuActivity.class, MainMenuActivity2.class,
                ConsentActivity.class, ProgressActivity.class, LoadingActivity.class, ItemLoadingActivity.class,
                ImageDetailActivity.class};
        for (Class<?> screen : all) {
            Activity activity = open(screen.asSubclass(Activity.class));
            RoboMenu menu = new RoboMenu(activity);
            assertTrue(activity.onCreateOptionsMenu(menu));
            // Both the link item and the consent item must be handled by every screen in the list,
            // not only by MainActivity.
            assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.lsryyce00tsaw)));
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(activity.getString(R.string.Jcl6pcaj), link.getDataString());

            // Consent and the stored flag are cleared each round, so only the cancel below can set
            // them again for this screen.
            StartAppSDK.consent = null;
            activity.getSharedPreferences("gidipir_myprefs", 0).edit().clear().commit();
            activity.onOptionsItemSelected(menu.findItem(R.id.meloxj9ndsbmri));
            assertTrue(screen.getName(), MainActivityTest.consentDialogShowing());
            // Cancelling, rather than pressing a button, must record consent as false and still
            // mark the dialog as shown. Idling the main looper lets any cancel callback queued
            // there run before the checks.
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getName(), false, StartAppSDK.consent);
            assertTrue(consentShown(activity));

            // The accept view must record true and the other view false, each closing the dialog
            // and keeping the shown flag.
            int[] answers = {R.id.Qecdgcbtyat5sh, R.id.Z9q0rnx};
            for (int answer : answers) {
                activity.onOptionsItemSelected(menu.findItem(R.id.meloxj9ndsbmri));
                ShadowDialog.getLatestDialog().findViewById(answer).performClick();
                assertEquals(answer == R.id.Qecdgcbtyat5sh, StartAppSDK.consent);
                assertTrue(consentShown(activity));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void itemListsOpenProgressWithItemNameAndType() {
        Class<?>[] lists = {ModListActivity.class, MainMenuActivity.class, MainMenuActivity2.class};
        // List titles by list index. For example, MainMenuActivity is index 1, so its view 5 must
        // open item 3 with this title and type 2.
        int[] names = {R.string.N0ko4cwhn8exj4, R.string.zd2lffip4, R.string.vykjxiwqoop6};
        for (int l = 0; l < lists.length; l++) {
            Activity list = Robolectric.buildActivity(lists[l].asSubclass(Activity.class)).setup().get();
            for (int v = 0; v < ITEM_VIEWS.length; v++) {
                list.findViewById(ITEM_VIEWS[v]).performClick();
                assertOpens(list, ProgressActivity.class, String.valueOf(v / 2 + 1), list.getString(names[l]), String.valueOf(l + 1));
            }
        }
    }

    private static void assertTitleAndPicture(Activity screen, String title) {
        assertEquals(title, ((TextView) screen.findViewById(R.id.qjqtqmu5qnazp)).getText().toString());
        // The picture must be a BitmapDrawable that actually holds a bitmap.
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.jtg2ntqjj67)).getDrawable();
        assertNotNull(picture.getBitmap());
    }

    @Test
    public void progressScreensRunBothPhasesThenContinueToTheNext() throws InterruptedException {
        // Each screen's next button must open the following entry, so ImageDetailActivity, the
        // last, is only a target inside the loop and is checked on its own afterwards.
        Class<?>[] screens = {ProgressActivity.class, LoadingActivity.class, ItemLoadingActivity.class, ImageDetailActivity.class};
        int[] titles = {R.string.vxzn1cwkocfde, R.string.Psoyjshjiwtbj7, R.string.g3rqkguiakk};
        int[] starts = {R.id.Z4td0rpbeerk, R.id.Iaomqdwiqw8, R.id.xoxityazr4vtq};
        for (int s = 0; s < starts.length; s++) {
            Activity screen = open(screens[s].asSubclass(Activity.class));
            assertTitleAndPicture(screen, screen.getString(titles[s]) + " Skin pack");
            Button start = screen.findViewById(starts[s]);
            View next = screen.findViewById(R.id.Hzmfkvvucmqlc);
            // Next stays invisible until a run has finished.
            assertEquals(View.INVISIBLE, next.getVisibility());

            // Start is disabled while the run lasts. The loop then waits up to about ten seconds,
            // idling the main looper each round, for next to appear with 100% OK shown.
            start.performClick();
            assertFalse(start.isEnabled());
            for (int i = 0; i < 1000 && next.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, next.getVisibility());
            assertEquals("100% OK", ((TextView) screen.findViewById(R.id.mqmicfm)).getText().toString());

            // Pressing next resets the screen, re-enabling start and hiding next again, and opens
            // the following screen with the same id, name and type.
            next.performClick();
            assertTrue(start.isEnabled());
            assertEquals(View.INVISIBLE, next.getVisibility());
            assertOpens(screen, screens[s + 1], "4", "Skin pack", "2");
        }
        Activity detail = open(ImageDetailActivity.class);
        // ImageDetailActivity's title puts the item name between two strings instead of after one.
        assertTitleAndPicture(detail, detail.getString(R.string.lovw2oefhc4a1) + " Skin pack " + detail.getString(R.string.lovw2oefhc4a2));
    }

    private static Button findButton(View view, String text) {
        // Searches the view tree depth-first for the first Button whose text matches exactly, and
        // returns null when none does.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void progressShowsRateDialogOnceAndSwitchesAutoInterstitialsOn() {
        // Starting with auto interstitials off shows that opening ProgressActivity switches them
        // on.
        StartAppAd.autoInterstitialEnabled = false;
        ProgressActivity first = open(ProgressActivity.class);
        assertTrue(StartAppAd.autoInterstitialEnabled);
        // The rate dialog is a DialogFragment added under the tag custom-dialog, and its Rate
        // button must open the app's store page.
        DialogFragment rate = (DialogFragment) first.getFragmentManager().findFragmentByTag("custom-dialog");
        findButton(rate.getDialog().getWindow().getDecorView(), "Rate").performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals("market://details?id=com.rentarix.mods_my_girlfriend", store.getDataString());

        // A second ProgressActivity in the same test finds no such fragment, which shows the
        // dialog appears only once.
        ProgressActivity second = open(ProgressActivity.class);
        assertNull(second.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void backReachesTheAdSdkThenFinishes() {
        // Only the screens listed here are checked; each of them must pass its back press on to
        // the ad SDK.
        Class<?>[] overriding = {MainActivity.class, ModListActivity.class, MainMenuActivity.class, MainMenuActivity2.class,
                LoadingActivity.class, ImageDetailActivity.class};
        for (Class<?> screen : overriding) {
            Activity activity = open(screen.asSubclass(Activity.class));
            // The press count is a static field, so the check is only that it rose by one from its
            // value before the press.
            int before = StartAppAd.backPresses;
            activity.onBackPressed();
            assertEquals(before + 1, StartAppAd.backPresses);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
