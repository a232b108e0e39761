/*
 * Shows a single-page ViewPager holding a RecordFragment, with a banner ad and an interstitial
 * around it. onCreate creates the interstitial before it finds and loads the banner, and bannerAd
 * has to be assigned before loadBannerAd() runs. The back image calls onBackPressed(), so both the
 * system back key and the on-screen back image try the interstitial and then finish.
 */
package com.lorlenor.pinkpiano;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lorlenor.pinkpiano.fragment.RecordFragment;

public class Record_activity extends AppCompatActivity {

    private ViewPager viewPager;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;









    /**
     * Uses the banner already found in onCreate. The newly built adView is only attached from
     * onAdLoaded().
     */
    private void loadBannerAd(){
        final AdView adView = new AdView(Record_activity.this);
        adView.setAdSize(AdSize.a);
        adView.setAdUnitId(getString(R.string.banner));
        bannerAd.loadAd(new AdRequest.Builder().build());
        //add add listener
        bannerAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView !=null){
                    // Removing adView first prevents adding a view that already has bannerAd as
                    // its parent when onAdLoaded runs more than once.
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
                // Closing a shown ad starts loading the next one, so a later back press can show
                // it.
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
    public void onBackPressed() {
        // The interstitial is tried before finish(). When none is loaded, the screen simply
        // closes.
        showInterstitialAd();
        super.finish();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_activity);
        MobileAds.initialize(this, getString(R.string.APP_ID));
        loadInterstitialAd();
        bannerAd = findViewById(R.id.adView);
        loadBannerAd();



        viewPager = findViewById(R.id.pager);

        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so
        // getItem() runs only for a page that has no fragment yet.
        viewPager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager()));


        final ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the back image through onBackPressed() so it behaves exactly like the
                // system back key.
                onBackPressed();
            }
        });


    }

    /**
     * The page count comes from tabTitles. Any extra title needs a matching case in getItem(int), or the
     * default returns null for that position.
     */
    public class RecordPagerAdapter extends FragmentPagerAdapter {

        /**
         * Only the array's length is read here, as the page count.
         */
        private String tabTitles[] = new String[]{"Record Tune"};

        public RecordPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:

                    // The page position, always 0 here, is handed to RecordFragment.newInstance().
                    return RecordFragment.newInstance(position);



                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }
}
