/*
 * Tests the home screen's drawer items, the widget prompt, Share Internet and the Xiaomi autostart
 * prompt. openDrawer creates home and drawer on its first call and reuses them for later calls
 * within a test. frames draws the window repeatedly so a sliding drawer advances, and drawerOpen
 * calls it before reading the drawer's state. latest drains the queue of started activities and
 * keeps only the last, so each call also discards what earlier actions launched.
 */
package mig.slider;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.activity.PrivacyPolicyActivity;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.MiActivity;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's drawer and header, Share Internet and the Xiaomi autostart prompt. */
public class MainMenuNewTest extends AppTestCase {
    /**
     * This store link is expected both as the share text and as the Rate Us target.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=bb.wificonnection.wificontrol.superwifi.wifimanager";

    private MainMenuNew home;
    private DrawerLayout drawer;

    /**
     * The screen is created only on the first call, so later calls reopen the same drawer.
     */
    private void openDrawer() {
        if (home == null) {
            home = start(MainMenuNew.class);
            drawer = home.findViewById(R.id.drawer_layout);
        }
        drawer.openDrawer(home.findViewById(R.id.whatYouWantInLeftDrawer));
        frames();
    }

    /** Half a second of frames drawn, which move the drawer as it slides. */
    private void frames() {
        // The canvas matches the drawer's size. The loop draws 30 frames with 16 ms of idle before
        // each, about 480 ms in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idle(16);
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The last activity the app asked to start. */
    private Intent latest() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns and gives null once the queue is
        // empty, so the loop ends holding the last one.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            last = next;
        return last;
    }

    /**
     * Frames are drawn first so a closing drawer finishes its slide before its state is read.
     */
    private boolean drawerOpen() {
        frames();
        return drawer.isDrawerOpen(home.findViewById(R.id.whatYouWantInLeftDrawer));
    }

    @Test
    public void shareSendsTheLogoThroughTheFileProviderWithTheStoreLink() {
        openDrawer();
        home.onClickShare(null);
        // The started intent is a chooser, and the send intent itself is carried in its
        // EXTRA_INTENT.
        Intent share = latest().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("bb.wificonnection.wificontrol.superwifi.wifimanager.provider", image.getAuthority());
        // The logo must have been written to image.png in the external cache; a nonempty file
        // proves it was.
        assertTrue(new File(home.getExternalCacheDir(), "image.png").length() > 0);
        assertFalse(drawerOpen());
    }

    @Test
    public void rateUsOpensTheStorePageOrSaysNothingCanOpenIt() {
        openDrawer();
        home.onClickRateUs(null);
        assertEquals(STORE, latest().getDataString());
        // With checkActivities(true), starting an activity that nothing can handle throws. The
        // second Rate Us must handle that by showing the toast.
        shadowOf(app).checkActivities(true);
        home.onClickRateUs(null);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyOpensThePrivacyPolicyAndTheOtherItemsCloseTheDrawer() {
        openDrawer();
        home.onClickPolicy(null);
        started(PrivacyPolicyActivity.class);
        openDrawer();
        home.onClickUpdateApp(null);
        assertFalse(drawerOpen());
        openDrawer();
        home.onClickMyAccount(null);
        assertFalse(drawerOpen());
    }

    @Test
    public void theWidgetPromptLeavesTheDrawerAsItIsFromTheHeaderAndClosesItFromTheDrawer() {
        openDrawer();
        // Opened from the header, the prompt leaves the drawer open. onClickWidgetPrompt, the
        // drawer's entry, is expected to close it.
        home.findViewById(R.id.linearLayForWidget).performClick();
        assertTrue(dialog().isShowing());
        assertTrue(drawerOpen());
        tap(dialog().findViewById(R.id.btnOk));
        home.onClickWidgetPrompt(null);
        assertTrue(dialog().isShowing());
        assertFalse(drawerOpen());
    }

    @Test
    public void shareInternetOpensTheTetheringSettingsForTheMakerOrSaysItCant() {
        home = start(MainMenuNew.class);
        idle(2000);
        // For manufacturer LGE, the main Settings activity of the settings app is expected.
        ShadowBuild.setManufacturer("LGE");
        home.onCLickShareInternet(null);
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), latest().getComponent());
        // As a Samsung phone with activity checks on, the launch cannot be resolved and the error
        // toast is expected instead.
        ShadowBuild.setManufacturer("Samsung");
        shadowOf(app).checkActivities(true);
        MainMenuNew.add = true;
        home.onCLickShareInternet(null);
        assertEquals(app.getString(R.string.strShareInternetErrorMsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onAXiaomiPhoneTheAutostartPromptShowsOnceAndSetNowOpensItsSettings() {
        ShadowBuild.setManufacturer("Xiaomi");
        // Registers a launcher activity in the security centre package so the autostart settings
        // intent can resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.miui.securitycenter", "com.miui.securitycenter.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.miui.securitycenter", "com.miui.securitycenter.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        home = start(MainMenuNew.class);
        assertTrue(dialog().isShowing());
        // Drains the intents queued during start, so the next two reads are only those launched by
        // the dialog button.
        latest();
        tap(dialog().findViewById(R.id.btnNo));
        // Tapping btnNo is expected to start MiActivity and then the security centre, in that
        // order, and to turn the prompt flag off.
        Intent miActivity = shadowOf(app).getNextStartedActivity(), securityCenter = shadowOf(app).getNextStartedActivity();
        assertEquals(MiActivity.class.getName(), miActivity.getComponent().getClassName());
        assertEquals("com.miui.securitycenter", securityCenter.getComponent().getPackageName());
        assertFalse(SharedData.get_Is_MIPromptEnabled(app));
        // The count of shown dialogs must not grow when the screen starts again, so the prompt
        // appears only once.
        int shown = ShadowDialog.getShownDialogs().size();
        start(MainMenuNew.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
