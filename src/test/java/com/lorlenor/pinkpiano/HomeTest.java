/*
 * Runs Robolectric tests of the home screen and the splash before it. Each test builds the
 * activity, clicks its buttons and checks which activity or intent was started, what the ad views
 * hold, and what the exit dialog shows and does. The main looper's clock is paused, so delays pass
 * only through idle or idleFor.
 */
package com.lorlenor.pinkpiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String STORE = "play.google.com/store/apps/details?id=com.lorlenor.pinkpiano";

    /**
     * Runs the whole create-to-resume setup, then the tasks it posted, so each test starts from a
     * settled screen.
     */
    private Main2Activity home() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void splashOpensHomeAfterItsDelayAndFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Waiting 2900 ms must start nothing and 100 ms more must start Main2Activity, which puts
        // the splash delay after 2900 ms and no later than 3000 ms. peek leaves the queue as it is
        // for the later get.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startAndRecordingsOpenTheirScreens() {
        Main2Activity activity = home();
        activity.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so this call sees the second start, not
        // the first one again.
        activity.findViewById(R.id.recording).performClick();
        assertEquals(Record_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsAndAShownInterstitialIsReplaced() {
        Main2Activity activity = home();
        AdView adView = activity.findViewById(R.id.adView);
        // The banner is expected to hold one AdView child, and still just one after another load,
        // so a reload replaces its ad rather than adding one.
        assertTrue(adView.getChildAt(0) instanceof AdView);
        adView.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adView.getChildCount());
        // Reads the interstitial from the private field interstitialAd. It is expected loaded
        // after setup, spent once the start click shows it, and loaded again after the looper runs
        // the new load.
        InterstitialAd interstitialAd = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(interstitialAd.isLoaded());
        activity.findViewById(R.id.start).performClick();
        assertFalse(interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitialAd.isLoaded());
    }

    @Test
    public void shareSendsTheStoreLink() {
        Main2Activity activity = home();
        activity.findViewById(R.id.share).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("https://" + STORE, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOnlyWithANetwork() {
        Main2Activity activity = home();
        activity.findViewById(R.id.rate).performClick();
        assertEquals("http://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        // With no active network, rate must start nothing and show a toast instead. The null check
        // means something only because the earlier get already took the first intent.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rate).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksAndItsExitButtonFinishes() {
        Main2Activity activity = home();
        activity.findViewById(R.id.exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is read from the dialog's custom title view, which must be a TextView.
        assertEquals("Piano Keyboard", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertEquals("Do you really want to Exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the button run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAndCancelKeepsTheHomeScreen() {
        Main2Activity activity = home();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
