/*
 * Runs Robolectric tests of the piano screen: touches on the keyboard view, the overlay shown
 * while its sounds load, the seek bar and arrows that scroll it, the banner, the permission result
 * and the two ways out. Private fields of the keyboard view are read by reflection, so the tests
 * depend on its field names.
 */
package com.lorlenor.pinkpiano;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.chengtao.pianoview.view.PianoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {

    private MainActivity activity;
    private PianoView piano;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        piano = activity.findViewById(R.id.pv);
    }

    /** Waits until the view has written every tone and handed it to its SoundPool. */
    private ShadowSoundPool sounds() throws InterruptedException {
        // join also makes the loader's writes, such as each key's soundId, visible to the test
        // thread.
        ReflectionHelpers.<Thread>getField(piano, "loader").join();
        return shadowOf(ReflectionHelpers.<SoundPool>getField(piano, "pool"));
    }

    private void touch(int x) {
        long now = SystemClock.uptimeMillis();
        // The bottom row lies below the black keys, which PianoView makes three fifths of the
        // height tall, so only white keys are hit; the up event clears the pressed flags.
        int y = piano.getHeight() - 1;
        piano.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        piano.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTouchedKeyPlaysItsOwnTone() throws Exception {
        ShadowSoundPool pool = sounds();
        // Two taps at the left edge and one near the right must leave exactly one tone file played
        // twice and one played once, so each key plays its own file. The counts assume the
        // keyboard is not scrolled.
        touch(1);
        touch(piano.getLayoutWidth() - 2);
        touch(1);
        int once = 0, twice = 0;
        for (File tone : activity.getCacheDir().listFiles()) {
            int played = pool.getPathPlaybacks(tone.getPath()).size();
            once += played == 1 ? 1 : 0;
            twice += played == 2 ? 1 : 0;
        }
        assertEquals(1, once);
        assertEquals(1, twice);
    }

    @Test
    public void loadingOverlayShowsUntilEverySoundIsLoaded() throws Exception {
        View loading = activity.findViewById(R.id.Loading);
        ShadowSoundPool pool = sounds();
        for (File tone : activity.getCacheDir().listFiles()) {
            assertEquals(View.VISIBLE, loading.getVisibility());
            // notifyPathLoaded reports one finished load as the SoundPool would. The overlay must
            // stay visible until the last one.
            pool.notifyPathLoaded(tone.getPath(), true);
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void seekBarScrollsTheKeyboardAndArrowsStepIt() {
        SeekBar bar = activity.findViewById(R.id.sb);
        View left = activity.findViewById(R.id.iv_left_arrow), right = activity.findViewById(R.id.iv_right_arrow);
        // step is the view's width as a percent of the keyboard's width, e.g. a 480 px view over
        // 1680 px gives 48000 / 1680 = 28.
        int step = piano.getLayoutWidth() * 100 / piano.getPianoWidth();
        bar.setProgress(50);
        // Progress 50 scrolls to half of what overflows the view, e.g. (1680 - 480) / 2 = 600 px.
        assertEquals((piano.getPianoWidth() - piano.getLayoutWidth()) / 2, piano.getScrollX());
        right.performClick();
        assertEquals(50 + step, bar.getProgress());
        left.performClick();
        assertEquals(50, bar.getProgress());
        // From 99 or 1 a full step would leave the range 0 to 100, so the bar is expected to stop
        // at 100 and at 0.
        bar.setProgress(99);
        right.performClick();
        assertEquals(100, bar.getProgress());
        bar.setProgress(1);
        left.performClick();
        assertEquals(0, bar.getProgress());
        assertEquals(0, piano.getScrollX());
        bar.setProgress(50);
        left.performClick();
        left.performClick();
        // The test expects two left taps in a row from 50 to move the bar by only one step.
        assertEquals(50 - step, bar.getProgress());
    }

    @Test
    public void bannerRefreshKeepsOneAd() {
        AdView banner = activity.findViewById(R.id.adView);
        banner.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void deniedPermissionsCloseTheAppGrantedDoNot() {
        // Uses request code 123 with three permissions. The names are null and only the results
        // vary; one denial among grants is expected to finish the activity.
        activity.onRequestPermissionsResult(123, new String[3], new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(123, new String[3], new int[] {PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeAndBackClosePiano() {
        activity.findViewById(R.id.home).performClick();
        assertTrue(activity.isFinishing());
        // A fresh activity is built because the first one is already finishing.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
