/*
 * Finds this package's MAIN/LAUNCHER activity, builds it with its intent and lets five seconds of
 * looper time pass. It then builds whatever activity that screen started, and repeats until a
 * screen starts none.
 */
package com.lorlenor.pinkpiano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does (not part of the default test run): the MAIN/LAUNCHER
 * activity of the manifest, then each screen it opens, and prints which screen is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; with no launcher activity, get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity showing = null;
        while (intent != null) {
            // Each activity is built with the intent that started it, so its extras reach it.
            showing = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Started " + showing.getLocalClassName());
            // Five seconds covers the splash delay, which the other tests expect to be under 3000
            // ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(showing).getNextStartedActivity();
        }
        System.out.println("Showing: " + showing.getLocalClassName() + " (" + showing.getTitle() + ")");
    }
}
