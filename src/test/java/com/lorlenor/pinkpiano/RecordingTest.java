/*
 * Runs Robolectric tests of recording from the piano screen, from the recordings screen's page,
 * and through RecordingService directly. They check the button image, toast, folder, screen-on
 * flag, timer and started or stopped service on each tap, the pause button's effect on the timer,
 * and the recorder's source, file and state. Time moves only through wait.
 */
package com.lorlenor.pinkpiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlenor.pinkpiano.fragment.RecordFragment;
import com.lorlenor.pinkpiano.service.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * Built from the same folder name the fragment and service use, under the storage root.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Piano Keyboard");

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Milliseconds the timer shows, or -1 when it is stopped. */
    private static long shown(Chronometer timer) {
        // Chronometer keeps whether it is running in its private field mStarted.
        boolean started = ReflectionHelpers.getField(timer, "mStarted");
        return started ? SystemClock.elapsedRealtime() - timer.getBase() : -1;
    }

    private static String service(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void pianoRecordButtonStartsAndStopsRecording() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView record = activity.findViewById(R.id.record);
        Chronometer timer = activity.findViewById(R.id.chronometerTimer);
        // Waiting first makes the next check meaningful: had the click not reset the base, the
        // timer would show about 1000 ms, outside the 100 ms margin.
        wait(1);
        record.performClick();
        assertEquals(0, shown(timer), 100);
        assertTrue(folder.isDirectory());
        assertEquals(R.drawable.pause, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.toast_recording_start), ShadowToast.getTextOfLatestToast());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(RecordingService.class.getName(), service(shadowOf(activity).getNextStartedService()));
        wait(5);
        record.performClick();
        // After the second tap the timer must be stopped with its base back at now, so it reads
        // zero.
        assertEquals(-1, shown(timer));
        assertEquals(SystemClock.elapsedRealtime(), timer.getBase(), 100);
        assertEquals(RecordingService.class.getName(), service(shadowOf(activity).getNextStoppedService()));
        assertEquals(R.drawable.record, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void pauseStopsTheTimerAndResumesWhereItStopped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Chronometer timer = activity.findViewById(R.id.chronometerTimer);
        View pause = activity.findViewById(R.id.pause);
        activity.findViewById(R.id.record).performClick();
        // Worked case: start at t, pause at t + 5000, resume at t + 8000. Showing 5000 needs the
        // base moved 3000 ms forward, so paused time is not counted.
        wait(5);
        pause.performClick();
        assertEquals(-1, shown(timer));
        wait(3);
        pause.performClick();
        assertEquals(5000, shown(timer), 100);
    }

    @Test
    public void serviceRecordsTheMicrophoneIntoANewFileUntilStopped() {
        // create, then startCommand with flags 0 and start id 1, runs onStartCommand; the recorder
        // is then read from the service's private field.
        ServiceController<RecordingService> controller = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1);
        MediaRecorder recorder = ReflectionHelpers.getField(controller.get(), "recorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(folder, new File(shadow.getOutputPath()).getParentFile());
        // The shadow recorder only tracks state, so prepare and start succeed and leave it
        // recording.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // destroy runs onDestroy, which must stop and release the recorder.
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
    }

    @Test
    public void recordingsScreenRecordsFromItsPageAndCloses() {
        Record_activity activity = Robolectric.buildActivity(Record_activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the first fragment is expected to be the record page.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof RecordFragment);
        AdView banner = activity.findViewById(R.id.adView);
        banner.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        page.getView().findViewById(R.id.record).performClick();
        assertEquals(RecordingService.class.getName(), service(shadowOf(activity).getNextStartedService()));
        // The timer is looked up in the page's own view, not the activity's.
        assertEquals(0, shown(page.getView().findViewById(R.id.chronometerTimer)), 100);
        page.getView().findViewById(R.id.record).performClick();
        assertEquals(RecordingService.class.getName(), service(shadowOf(activity).getNextStoppedService()));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // A new activity is built since the first one is finishing.
        Activity other = Robolectric.buildActivity(Record_activity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
