/*
 * Hosts the playable keyboard: a PianoView positioned by a SeekBar and two arrow buttons, a record
 * toggle that starts and stops RecordingService alongside a Chronometer, and the same ad, share,
 * rate and navigation controls as the home screen. onCreate wires every view, requests microphone
 * and storage permissions on API 23 and later, and reads an auto-play note list from assets into
 * tuneNotes. Arrow presses go from onClick() through seekBar.setProgress() to onProgressChanged(),
 * which calls pianoView.scroll(), so the seek bar's progress, clamped by the arrows to 0..100,
 * sets the keyboard position. The activity registers itself as the piano's key, auto-play and
 * audio-loading listener, and its loading callbacks show and hide an overlay.
 */
package com.lorlenor.pinkpiano;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.PianoKey;
import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;
import com.chengtao.pianoview.utils.AutoPlayUtils;
import com.chengtao.pianoview.view.PianoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lorlenor.pinkpiano.service.RecordingService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnLoadAudioListener, OnPianoAutoPlayListener, OnPianoListener {

    private PianoView pianoView;
    private SeekBar seekBar;
    private ImageView leftArrowButton, rightArrowButton,homeButton,shareButton,likeButton,recordingTuneButton;
    /**
     * Seek bar units moved per arrow press. The value 0 means it is not yet computed, and
     * onClick() fills it from the piano widths on first use.
     */
    private int progressStep = 0;
    private ImageView recordButton = null;
    private Button pauseButton = null;
    /**
     * Cycles 0, 1, 2 through the chronometer tick listener set in toggleRecording().
     */
    private int tickCount = 0;
    /**
     * Value passed to toggleRecording() on the next record tap. It is flipped after each tap, so
     * taps alternate between start and stop, beginning with start.
     */
    private boolean startRecording = true;
    /**
     * Value passed to updatePauseState() on the next pause tap: true pauses and false resumes. It
     * is flipped after each tap.
     */
    private boolean timerRunning = true;
    private Chronometer timer = null;
    /**
     * Holds the chronometer base minus elapsedRealtime() at pause time, which is minus the
     * milliseconds already counted. Resuming adds it back to the new base, and stopping a
     * recording resets it to 0.
     */
    long elapsedOffset = 0;
    /**
     * Request code that onRequestPermissionsResult() matches to recognise this activity's
     * permission request.
     */
    private int permissionRequestCode = 123;

    private boolean autoPlaying = false;
    private ArrayList<AutoPlayEntity> tuneNotes = null;

    /**
     * Arrow presses since the last interstitial attempt. onClick() resets it to 0 whenever it
     * tries one.
     */
    int arrowPressCount = 0;

    FrameLayout loadingLayout;
    private GifImageView circleView;
    private  AdView bannerAd;
    private InterstitialAd interstitialAd;

    /**
     * Scales dp by densityDpi / 160, where 160 dpi is the baseline density. For example, -12 dp on
     * a 480 dpi screen gives -12 * 3 = -36 px.
     */
    private float dpToPx(float dp) {
        return (dp * (getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * With true it swaps the icon to pause, makes the Piano Keyboard folder on external storage if
     * it is missing, restarts the chronometer from zero, starts RecordingService and keeps the
     * screen on. With false it undoes each of these and clears elapsedOffset.
     */
    private void toggleRecording(boolean state){

        Intent intent = new Intent(this, RecordingService.class);
        if (state){
            recordButton.setImageResource(R.drawable.pause);
            Toast.makeText(this, R.string.toast_recording_start, Toast.LENGTH_SHORT).show();
            File folder = new File(Environment.getExternalStorageDirectory() + "/Piano Keyboard");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Setting the base to now makes the timer read 00:00 at the start of each recording.
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
            timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // counts ticks in a cycle of 0..2
                    if (tickCount == 0) {
                    } else if (tickCount == 1) {
                    } else if (tickCount == 2) {
                        tickCount = -1;
                    }
                    tickCount++;
                }
            });
            startService(intent);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            tickCount++;
        } else {
            recordButton.setImageResource(R.drawable.record);
            timer.stop();
            // Resetting the base after stopping returns the display to 00:00.
            timer.setBase(SystemClock.elapsedRealtime());
            elapsedOffset = 0;
            stopService(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // Network is present and connected
            isAvailable = true;
        }
        return isAvailable;
    }
    /**
     * Pausing saves elapsedOffset before stopping, and resuming shifts the base by that amount.
     * For example, pausing at 12 s stores -12000; resuming at time T sets the base to T - 12000,
     * so the display carries on from 00:12.
     */
    private void updatePauseState(boolean paused) {
        if (paused) {
            pauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record, 0, 0, 0);
            elapsedOffset = timer.getBase() - SystemClock.elapsedRealtime();
            timer.stop();
        } else {
            pauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause, 0, 0, 0);
            timer.setBase(SystemClock.elapsedRealtime() + elapsedOffset);
            timer.start();
        }
    }


    /**
     * Same banner flow as the home screen, with a different AdSize. The built adView is only
     * attached inside bannerAd from onAdLoaded().
     */
    private void loadBannerAd(){
        final AdView adView = new AdView(MainActivity.this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(getString(R.string.banner));
        bannerAd.loadAd(new AdRequest.Builder().build());

        bannerAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView !=null){
                    // Removing adView first keeps a repeated onAdLoaded from adding a view that
                    // already belongs to bannerAd.
                    bannerAd.removeView(adView);
                }
                bannerAd.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        adView.removeAllViews();

    }


    private void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd ( new AdRequest.Builder().build ());
        //add add listener
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Closing a shown ad asks for a new one, so later arrow, home and pause taps can
                // show it.
                requestInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

        });
    }

    private void requestInterstitialAd(){
        if (interstitialAd != null && !interstitialAd.isLoaded ()){
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showInterstitialAd(){
        if (interstitialAd !=null && interstitialAd.isLoaded() ){
            interstitialAd.show();
        }

    }



    /**
     * Requests all three permissions together as soon as any one is missing, so the result arrives
     * as a three-entry array in the order listed. requestPermissions() exists only from API 23,
     * which is why onCreate calls this only on M and later.
     */
    public void requestRecordPermissions(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // You may need record audio, so now request for microphone and external storage permissions
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Any result other than three grants, including an empty array from a cancelled request,
        // shows a toast and closes every activity of this task through finishAffinity().
        if (requestCode == permissionRequestCode) {

            // Check you got the permissions for 3 items
            if (grantResults.length != 3
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED
                    || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,
                        "You must give permissions to use this app. App is " +
                                "exiting.", Toast.LENGTH_SHORT).show();

                finishAffinity();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike the home screen, back leaves at once: the interstitial is tried and then finish()
        // runs without waiting.
        showInterstitialAd();
        super.finish();
    }

    @Override
    public void onClick(View view) {

        // progressStep is the visible width as a percentage of the whole keyboard, so one press
        // moves about one screen. For example, a layout width of 1080 and a piano width of 4320
        // give 1080 * 100 / 4320 = 25. Any exception, including division by a zero piano width,
        // leaves it at 0, so the next press tries again.
        if(progressStep==0){
            try {
                progressStep = pianoView.getLayoutWidth()*100/pianoView.getPianoWidth();
            } catch (Exception e) {
            }
        }
        int progress=seekBar.getProgress();
        // after several arrow presses an interstitial is shown instead of scrolling
        switch (view.getId()) {
            case R.id.iv_left_arrow:


                // Left arrow: when the count is 5, the press tries the interstitial and resets the
                // count. progress keeps the seek bar's value here, so the keyboard stays where it is.
                if(progressStep==0|| arrowPressCount==5){
                    showInterstitialAd();
                    arrowPressCount=0;
                    break;
                }
                else {

                    // Subtracts one step and clamps at 0; for example, 10 - 25 = -15 becomes 0.
                    // The press is counted on both paths.
                    progress = seekBar.getProgress() - progressStep;
                    if (progress < 0) {
                         progress=0;

                        arrowPressCount++;
                        break;
                    }
                    arrowPressCount++;
                    break;

                }



            case R.id.iv_right_arrow:

                // Right arrow uses > 5, so it tries the interstitial only on the count after 5. As
                // with the left arrow, progress keeps the seek bar's value.
                if(progressStep==0 ||arrowPressCount>5){
                    showInterstitialAd();
                    arrowPressCount=0;
                    break;
                }
                else {
                    // Adds one step and clamps at 100; for example, 90 + 25 = 115 becomes 100.
                    progress = seekBar.getProgress() + progressStep;
                    if (progress > 100) {
                        progress = 100;
                    }
                    arrowPressCount++;
                    break;
                }

            default:
                // Any other view returns before setProgress, so the keyboard is left where it is.
                return;
        }
        // setProgress fires onProgressChanged(), which scrolls the piano. When the value is
        // unchanged, no callback runs.
        seekBar.setProgress(progress);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Both window calls come before super.onCreate and setContentView, because features must
        // be set before any content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, getString(R.string.APP_ID));

        bannerAd = findViewById(R.id.adView);
        loadBannerAd();
        loadInterstitialAd();




        loadingLayout = findViewById(R.id.Loading);
        circleView = findViewById(R.id.circle);

        pianoView = findViewById(R.id.pv);
        // Limits how many sounds the piano's sound pool plays at once to 10.
        pianoView.setSoundPollMaxStream(10);

        seekBar = findViewById(R.id.sb);
        seekBar.setThumbOffset((int) dpToPx(-12));

        leftArrowButton = findViewById(R.id.iv_left_arrow);
        rightArrowButton = findViewById(R.id.iv_right_arrow);
        homeButton= findViewById(R.id.home);
        shareButton= findViewById(R.id.share);
        likeButton= findViewById(R.id.like);
        recordingTuneButton = findViewById(R.id.recording_tune);
        timer = findViewById(R.id.chronometerTimer);

        pianoView.setPianoListener(this);
        pianoView.setAutoPlayListener(this);
        pianoView.setLoadAudioListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        rightArrowButton.setOnClickListener(this);
        leftArrowButton.setOnClickListener(this);
        // Home, share, like and recording are first given this activity as their listener, but
        // each is replaced by its own listener below. As a result, only the two arrows reach
        // onClick(View).
        homeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        recordingTuneButton.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // request permissions for storage and microphone if not granted already
            requestRecordPermissions();
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd();
                // Tries the interstitial and then closes this screen, much as the back key does.
                MainActivity.super.finish();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody ="https://play.google.com/store/apps/details?id="+getPackageName();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,shareBody);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isNetworkAvailable(MainActivity.this)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }else {
                    Toast.makeText(MainActivity.this, "Check internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        recordingTuneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Record_activity.class));
                showInterstitialAd();
            }
        });


        recordButton = findViewById(R.id.record);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording(startRecording);
                startRecording = !startRecording;
            }
        });
        pauseButton = findViewById(R.id.pause);
        // Hidden at start. When it is shown, each tap alternates between pause and resume and then
        // tries the interstitial.
        pauseButton.setVisibility(View.GONE);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePauseState(timerRunning);
                timerRunning = !timerRunning;
                showInterstitialAd();
            }
        });

        try {
            // If reading the asset throws IOException, tuneNotes stays null and the error is only
            // logged.
            tuneNotes = AutoPlayUtils.readConfig(getAssets().open("simple_little_star_config"));

        } catch (IOException e) {
            Log.e("TAG", e.getMessage());
        }

    }

    @Override
    protected void onResume() {
        // Landscape is requested on each resume unless it is already the requested orientation.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pianoView != null) {
            // The null check covers a destroy that happens before onCreate has assigned the view.
            pianoView.release();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onPianoClick(PianoKey.Type keyType, PianoKey.Voice keyVoice, int position, int tag) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, whether from dragging or from the arrow buttons, scrolls the
        // keyboard to that position.
        pianoView.scroll(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onLoadAudioProgress(int progress) {
        Log.e("TAG", "progress:"+progress);
    }

    @Override
    public void onPianoAutoPlayStart() {
        Toast.makeText(this, "onPianoAutoPlayStart", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPianoAutoPlayEnd() {
        Toast.makeText(this, "onPianoAutoPlayEnd", Toast.LENGTH_SHORT).show();
        // Cleared when auto-play finishes, so the flag reads false again afterwards.
        autoPlaying=false;
    }

    @Override
    public void onPianoInitFinish() {
    }

    @Override
    public void onLoadAudioStart() {
        // Shows the loading overlay. onLoadAudioFinish() hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadAudioFinish() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadAudioError(Exception e) {
        // Any load error only shows a toast. The exception itself is not logged or shown.
        Toast.makeText(getApplicationContext(), "Piano tune is loaded error..",Toast.LENGTH_SHORT).show();
    }



}
