/*
 * Launcher that stores a new interstitial in a public static field and starts loading it. It then
 * starts the front screen and finishes, so Back from the front screen does not return here.
 */
package com.syrotra.mirrorphotoframes;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher. Loads the interstitial that the gallery shows, then opens the front screen.
 */
public class SplashScreen extends AppCompatActivity {
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        startActivity(new Intent(this, FrontActivity.class));
        finish();
    }
}
