/*
 * Shows a full-screen splash and starts loading an interstitial in onCreate. After delayMillis it
 * opens Main2Activity, tries the interstitial and finishes itself. The delayed step is posted to a
 * Handler that the activity owns, which onDestroy clears.
 */
package com.lorlenor.pinkpiano;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Splash extends AppCompatActivity {

    /**
     * Time in milliseconds before leaving the splash; 3000 is three seconds.
     */
    private final int delayMillis = 3000;
    private InterstitialAd interstitialAd;
    /**
     * Created when the activity is constructed on the main thread, so it is bound to that thread's
     * looper.
     */
    private final Handler handler = new Handler();







    private void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd ( new AdRequest.Builder().build ());
        //add add listener
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Closing a shown ad starts another load.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this, getString(R.string.APP_ID));
        loadInterstitialAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // handler was created on the main thread, so run() executes on the main thread after the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, Main2Activity.class));
                // The ad shows only if the load started in onCreate has finished within the 3000
                // ms. Otherwise the splash closes with no ad.
                showInterstitialAd();
                Splash.super.finish();
            }
        }, delayMillis);


    }

    @Override
    protected void onDestroy() {
        // Closing the splash before the delay ends cancels the pending start of the home screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
