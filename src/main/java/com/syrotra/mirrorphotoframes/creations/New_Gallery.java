/*
 * Lists the files in the "Mirror Frames" folder on external storage, newest first, as a two-column
 * grid of thumbnails. When that folder is missing, unreadable or empty, it shows an empty-state
 * text instead. onCreate fills the static path list through getFromSdcard before building the
 * grid, and the adapter is handed that same list. A tap arrives through the adapter's click
 * callback, may first show the interstitial held by SplashScreen, then opens ImageViewPager with
 * the tapped index and finishes this screen.
 */
package com.syrotra.mirrorphotoframes.creations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrotra.mirrorphotoframes.Constants;
import com.syrotra.mirrorphotoframes.FrontActivity;
import com.syrotra.mirrorphotoframes.R;
import com.syrotra.mirrorphotoframes.SplashScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class New_Gallery extends AppCompatActivity implements OfflineAdapter.ClickListener {

    public final String PREFERENCE_NAME_RATE_DIALOG = "rate_dailog_";
    /**
     * Static, and shared by reference with the adapter; getFromSdcard clears and refills it in
     * place, so tapped positions index into its newest-first order.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    static File[] listFile;
    Point imageSize;
    SharedPreferences preftext;
    private RecyclerView mRecyclerView;
    TextView textviewempty;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_capture2);
        getFromSdcard();
        AdView mAdView = findViewById(R.id.adView);
        // The ad request is made before the network check, so without a network the ad view is
        // only hidden.
        mAdView.loadAd(new AdRequest.Builder().build());
        if (!Constants.network(getApplicationContext())) {
            mAdView.setVisibility(View.GONE);
        }
        textviewempty = findViewById(R.id.textempty);
        imageSize = new Point();
        imageSize.set(200, 200);
        preftext = getSharedPreferences(PREFERENCE_NAME_RATE_DIALOG, Context.MODE_PRIVATE);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        this.mRecyclerView = findViewById(R.id.recyclerView);
        // With at least one path the grid is configured and the method returns early; otherwise
        // the recycler gets no adapter and only the empty-state text is made visible.
        if (imagePaths.size() != 0) {
            textviewempty.setVisibility(View.INVISIBLE);
            this.mRecyclerView.setHasFixedSize(true);
            this.mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(new OfflineAdapter(this, imagePaths));
            // Two columns, matching the adapter's cells that are half the screen width.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            return;
        }
        textviewempty.setVisibility(View.VISIBLE);
    }

    public void getFromSdcard() {
        // Because the list is static, clearing it first keeps entries from an earlier call from
        // being listed twice.
        imagePaths.clear();
        File file = new File(Environment.getExternalStorageDirectory(), "Mirror Frames");
        // A missing folder leaves the list empty, which onCreate turns into the empty-state text.
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (listFile == null) {
                return;
            }
            // Newest files first
            Arrays.sort(listFile, new Comparator<File>() {
                public int compare(File file, File file2) {
                    if (file.lastModified() > file2.lastModified()) {
                        return -1;
                    }
                    // Sorts descending by modification time: a file modified at 200 against one at
                    // 100 gives -1, so the newer comes first, and equal times give 0.
                    return file.lastModified() < file2.lastModified() ? 1 : 0;
                }
            });
            // Each entry in the folder is added by its absolute path, with no filter on file type.
            for (File imagefile : listFile) {
                imagePaths.add(imagefile.getAbsolutePath());
            }
        }
    }

    /**
     * If an interstitial is loaded, it is shown and navigation waits for onAdClosed. Otherwise
     * navigation happens at once and no listener is set, so the shared ad keeps no hold on this
     * finished activity. The close listener then opens the viewer, finishes, and loads the next
     * ad.
     */
    public void onItemClicked(final int position) {
        if (SplashScreen.mInterstitialAd.isLoaded()) {
            SplashScreen.mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), ImageViewPager.class);
            intent.putExtra("position", position);
            intent.putExtra("isCreation", true);
            startActivity(intent);
            finish();
            return;
        }
        // The listener is set only on the branch where an ad was shown, and it captures this tap's
        // position for use after the ad closes.
        SplashScreen.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Intent intent = new Intent(New_Gallery.this.getApplicationContext(), ImageViewPager.class);
                intent.putExtra("position", position);
                intent.putExtra("isCreation", true);
                New_Gallery.this.startActivity(intent);
                New_Gallery.this.finish();
                // Requests the next interstitial so that a later isLoaded check can succeed.
                SplashScreen.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and FrontActivity is then started explicitly
        // as the next screen.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), FrontActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
