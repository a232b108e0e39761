/*
 * Serves as the home screen: it goes full screen, sets up a banner and an interstitial ad, and
 * wires five image buttons from the activity_main2 layout. Start and recording open MainActivity
 * and Record_activity and then try the interstitial. Share sends this app's Play Store link
 * through ACTION_SEND, and rate opens that link only when a network is reported. Exit and the back
 * key both show the same confirmation dialog. The interstitial field is filled by
 * loadInterstitialAd() in onCreate and read by showInterstitialAd() from the click and dialog
 * handlers, so those handlers rely on onCreate having run.
 */
package com.lorlenor.pinkpiano;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.a.Animation;
import com.a.a.a.DialogListener;
import com.a.a.a.Icon;
import com.a.a.a.b.DialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Main2Activity extends AppCompatActivity {
    /**
     * Each button is found in onCreate and gets its own anonymous click listener there.
     */
    ImageView startButton;
    ImageView recordingButton;
    ImageView shareButton;
    ImageView exitButton;
    ImageView rateButton;


    private AdView bannerAd;
    /**
     * Stays null until loadInterstitialAd() runs in onCreate; the null checks in
     * requestInterstitialAd() and showInterstitialAd() cover any call made before that.
     */
    private InterstitialAd interstitialAd;


    /**
     * Returns true only when getActiveNetworkInfo() gives a non-null NetworkInfo that is connected
     * or connecting; with no active network the result is false. The rate button uses it to choose
     * between opening the store link and showing a toast.
     */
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
     * bannerAd must already hold the layout's AdView, because it is used directly here. The AdView
     * built below is only placed inside bannerAd when the listener's onAdLoaded() callback runs.
     */
    private void loadBannerAd(){
        final AdView adView = new AdView(Main2Activity.this);
        adView.setAdSize(AdSize.a);
        adView.setAdUnitId(getString(R.string.banner));
        // The request is made on the layout's AdView. The new adView gets a size and an ad unit id
        // but never a loadAd call of its own.
        bannerAd.loadAd(new AdRequest.Builder().build());
        //add add listener
        bannerAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // adView is final and set once from a constructor, so this check is always true.
                // Removing it first keeps a second onAdLoaded from adding a view that already has
                // this parent, which ViewGroup.addView rejects with an exception.
                if (adView !=null){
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


    /**
     * Creates the interstitial and starts its first load. The listener's onAdClosed() callback asks
     * for another load through requestInterstitialAd.
     */
    private void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd ( new AdRequest.Builder().build ());
        //add add listener
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Each time the user closes a shown ad, a new load is asked for, so a later
                // showInterstitialAd() call can find one ready.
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

    /**
     * Loads only when isLoaded() returns false, so calling this while it is true leaves the
     * current ad in place.
     */
    private void requestInterstitialAd(){
        if (interstitialAd != null && !interstitialAd.isLoaded ()){
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Calls show() only when isLoaded() returns true. Otherwise nothing is shown and the caller
     * carries on at once.
     */
    public void showInterstitialAd(){
        if (interstitialAd !=null && interstitialAd.isLoaded() ){
            interstitialAd.show();
        }

    }


    @Override
    public void onBackPressed() {
        // Back is handled entirely by this dialog and super.onBackPressed() is never called. Only
        // the Exit choice finishes the activity, while Cancel tries to show the interstitial
        // instead.
        new DialogBuilder(this)
                .setTitle(getString(R.string.app_name))
                .setTitleColor(Color.parseColor("#9E0165"))
                .setMessage("Do you really want to Exit ?")
                .setNegativeText("Cancel")
                .setNegativeColor(Color.parseColor("#9E0165"))
                .setPositiveText("Exit")
                .setPositiveColor(Color.parseColor("#9E0165"))
                .setAnimation(Animation.SLIDE)
                .setCancelable(true)
                .setIcon(R.drawable.ic_launcher, Icon.Visible)
                .setPositiveListener(new DialogListener() {
                    @Override
                    public void onClick() {
                        //Exit function
                        Main2Activity.super.finish();
                    }
                }).setNegativeListener(new DialogListener() {
            @Override
            public void onClick() {
                //Cancel function
                showInterstitialAd();
            }
        })
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);
        // Ads are initialized with the app id before either ad is loaded below.
        MobileAds.initialize(this, getString(R.string.APP_ID));
        bannerAd = findViewById(R.id.adView);
        loadBannerAd();
        loadInterstitialAd();





        startButton = findViewById(R.id.start);
        recordingButton = findViewById(R.id.recording);
        shareButton = findViewById(R.id.share);
        exitButton = findViewById(R.id.exit);
        rateButton = findViewById(R.id.rate);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new activity is started first and the interstitial is tried afterwards. When
                // no ad is loaded, only the navigation happens.
                startActivity(new Intent(Main2Activity.this, MainActivity.class));
                showInterstitialAd();
            }
        });

        recordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main2Activity.this, Record_activity.class));
                showInterstitialAd();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is built from getPackageName(), so it always points at the store page
                // of the package that is running.
                String shareBody ="https://play.google.com/store/apps/details?id="+getPackageName();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,shareBody);
                intent.setType("text/plain");
                // A bare ACTION_SEND intent is started with no chooser created here, and the
                // system decides how the target app is picked.
                startActivity(intent);

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same dialog and listeners as onBackPressed, except that it uses the POP
                // animation instead of SLIDE.
                new DialogBuilder(Main2Activity.this)
                        .setTitle(getString(R.string.app_name))
                        .setTitleColor(Color.parseColor("#9E0165"))
                        .setMessage("Do you really want to Exit ?")
                        .setNegativeText("Cancel")
                        .setNegativeColor(Color.parseColor("#9E0165"))
                        .setPositiveText("Exit")
                        .setPositiveColor(Color.parseColor("#9E0165"))
                        .setAnimation(Animation.POP)
                        .setCancelable(true)
                        .setIcon(R.drawable.ic_launcher, Icon.Visible)
                        .setPositiveListener(new DialogListener() {
                            @Override
                            public void onClick() {
                                //Exit function
                                Main2Activity.super.finish();
                            }
                        }).setNegativeListener(new DialogListener() {
                    @Override
                    public void onClick() {
                        //Cancel function
                        showInterstitialAd();
                    }
                })
                        .show();


            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store page opens only when isNetworkAvailable() reports a connection.
                // Otherwise a short toast is shown and no activity starts.
                if(isNetworkAvailable(Main2Activity.this)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }else {
                    Toast.makeText(Main2Activity.this, "Check internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
