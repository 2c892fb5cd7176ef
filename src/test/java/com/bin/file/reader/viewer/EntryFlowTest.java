/*
 * Tests the entry flow: accepting the policy stores the "score" flag, after which the splash opens
 * the EntryActivity menu. It also tests that the menu cards open their screens, that taps less
 * than 1000 ms after the last opening tap are ignored, the storage permission request and the exit
 * dialog. The main looper's clock is moved forward by hand, as the tap timing is checked against
 * it.
 */
package com.bin.file.reader.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;
import com.bin.file.reader.viewer.activities.BinViewerActivity;
import com.bin.file.reader.viewer.activities.ConvertedFiles;
import com.bin.file.reader.viewer.activities.EntryActivity;
import com.bin.file.reader.viewer.activities.PrivacyPolicy;
import com.bin.file.reader.viewer.activities.RecentlyViewedActivity;
import com.bin.file.reader.viewer.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EntryFlowTest {
    /**
     * Moves the main looper's clock forward and runs every task due within that time.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call sees only what was
     * started since the last one; null when nothing was started.
     */
    private static String nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void acceptingThePolicyStoresScoreAndLaterStartsOpenTheMenu() {
        PrivacyPolicy policy = Robolectric.setupActivity(PrivacyPolicy.class);
        policy.findViewById(R.id.accept).performClick();
        // Accepting stores "score" = true in the "PREFERENCE_NAME" preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE_NAME", 0).getBoolean("score", false));
        assertEquals(SplashActivity.class.getName(), nextStarted(policy));
        assertTrue(policy.isFinishing());
        // A new splash in the same test sees the stored flag and opens EntryActivity instead of
        // PrivacyPolicy, unlike the first launch in AppStartTest.
        assertEquals(EntryActivity.class.getName(), nextStarted(Robolectric.setupActivity(SplashActivity.class)));
    }

    @Test
    public void cardsOpenTheirScreens() {
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        int[] cards = {R.id.bin_viewer_card, R.id.bin_to_pdf_card, R.id.recent_card, R.id.converted_card};
        Class<?>[] screens = {BinViewerActivity.class, BinToPdfActivity.class, RecentlyViewedActivity.class, ConvertedFiles.class};
        for (int i = 0; i < cards.length; i++) {
            // Each tap comes 1000 ms after the previous one, so none falls inside the ignore
            // window.
            advance(1000);
            entry.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(entry));
        }
    }

    @Test
    public void aSecondTapWithin1000msOpensNothing() {
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        advance(1000);
        entry.findViewById(R.id.recent_card).performClick();
        assertEquals(RecentlyViewedActivity.class.getName(), nextStarted(entry));
        // 999 ms after the last opening tap the next tap is ignored; one more millisecond, 1000 ms
        // in all, lets it through.
        advance(999);
        entry.findViewById(R.id.converted_card).performClick();
        assertNull(nextStarted(entry));
        advance(1);
        entry.findViewById(R.id.converted_card).performClick();
        assertEquals(ConvertedFiles.class.getName(), nextStarted(entry));
    }

    @Test
    public void permissionDialogRequestsBothStoragePermissions() {
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        // The permission dialog is already showing after setup, without any tap.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted before reading the request.
        advance(0);
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        // The request uses code 1 and asks for read then write storage, in that order.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                request.requestedPermissions);
    }

    @Test
    public void exitDialogYesClosesTheAppAndNoStays() {
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        // The exit button shows a plain Dialog with its own yes and no views, so ShadowDialog
        // rather than ShadowAlertDialog finds it.
        entry.findViewById(R.id.exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // "No" only closes the dialog; the menu stays open.
        assertFalse(entry.isFinishing());

        entry.findViewById(R.id.exit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // "Yes" closes the dialog and finishes the menu activity.
        assertTrue(entry.isFinishing());
    }
}
