/*
 * Checks the first launch: a launcher Intent starts SplashActivity, and with no saved state, as in
 * each fresh Robolectric test, the splash opens PrivacyPolicy next.
 */
package com.bin.file.reader.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bin.file.reader.viewer.activities.PrivacyPolicy;
import com.bin.file.reader.viewer.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsSplashWhichOpensPrivacyPolicyOnFirstStart() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume, so any activity the splash starts in those steps
        // is already recorded by its shadow.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Started " + splash.getLocalClassName() + ", which opened " + next.getComponent().getShortClassName());
        // Compares full class names; the printed line above uses the short form only for the log.
        assertEquals(PrivacyPolicy.class.getName(), next.getComponent().getClassName());
    }
}
