/*
 * Holds one page whose record button switches between two states. A first tap swaps in the pause
 * image, shows a toast, makes sure the storage folder exists, restarts the timer and starts
 * RecordingService. The next tap puts the record image back, stops and zeroes the timer and stops
 * the service. The folder is made before the service starts because the service writes its file
 * straight into it.
 */
package com.lorlenor.pinkpiano.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlenor.pinkpiano.R;
import com.lorlenor.pinkpiano.service.RecordingService;

import java.io.File;

/**
 * The "Record Tune" page. Its record button starts RecordingService with a timer from 00:00; the
 * next tap stops both.
 */
public class RecordFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private ImageView recordButton;
    private Chronometer timer;
    /**
     * True means the next tap on recordButton starts recording. It is flipped after every tap.
     */
    private boolean startRecording = true;

    /**
     * Puts position in the arguments bundle, which the system keeps when it recreates the
     * fragment, unlike constructor arguments.
     */
    public static RecordFragment newInstance(int position) {
        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        timer = view.findViewById(R.id.chronometerTimer);
        recordButton = view.findViewById(R.id.record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current value is passed before it is flipped, so the first tap passes true
                // and starts recording.
                toggleRecording(startRecording);
                startRecording = !startRecording;
            }
        });
        return view;
    }

    private void toggleRecording(boolean state) {
        // One explicit intent serves both calls, since stopService finds the running service by
        // its component.
        Intent intent = new Intent(getActivity(), RecordingService.class);
        if (state) {
            recordButton.setImageResource(R.drawable.pause);
            Toast.makeText(getActivity(), R.string.toast_recording_start, Toast.LENGTH_SHORT).show();
            // Builds the same path string the service uses; mkdir makes only this last folder, so
            // the storage root must already exist.
            File folder = new File(Environment.getExternalStorageDirectory() + "/Piano Keyboard");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // A Chronometer shows elapsedRealtime minus its base, so a base of now reads 00:00.
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
            getActivity().startService(intent);
        } else {
            recordButton.setImageResource(R.drawable.record);
            timer.stop();
            // Setting the base after stopping puts the display back to 00:00, ready for the next
            // start.
            timer.setBase(SystemClock.elapsedRealtime());
            getActivity().stopService(intent);
        }
    }
}
