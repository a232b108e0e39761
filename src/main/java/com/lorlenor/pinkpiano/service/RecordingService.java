/*
 * Each start command builds a MediaRecorder that writes microphone audio as AAC in an MPEG-4 file
 * named by the current time. onDestroy, which runs after stopService, stops and releases that
 * recorder. Clients cannot bind, since onBind returns null.
 */
package com.lorlenor.pinkpiano.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a new file in the "Piano Keyboard" folder from start until
 * stopService.
 */
public class RecordingService extends Service {

    private MediaRecorder recorder = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Millisecond time keeps the file names of separate starts apart.
        File file = new File(Environment.getExternalStorageDirectory() + "/Piano Keyboard",
                "Piano_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then encoder and output file, then
        // prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e("TAG", e.getMessage());
        }
        // If the system kills the service it is not recreated, so no recording restarts on its
        // own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
