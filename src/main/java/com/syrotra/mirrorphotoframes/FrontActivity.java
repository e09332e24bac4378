/*
 * Builds the front screen from activity_front and gives it two buttons: start opens the
 * MainActivity editor and creations opens New_Gallery. Under them a horizontal RecyclerView shows
 * the items supplied by RecyclerApps.
 */
package com.syrotra.mirrorphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.mirrorphotoframes.Recycler_Adapter.RecyclerApps;
import com.syrotra.mirrorphotoframes.creations.New_Gallery;

/**
 * Front screen: opens the editor or the saved creations, and shows a row of other apps.
 */
public class FrontActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, since those lookups search
        // this layout.
        setContentView(R.layout.activity_front);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FrontActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FrontActivity.this, New_Gallery.class));
            }
        });

        RecyclerView apps = findViewById(R.id.apps);
        // Lays the items out left to right; false keeps them in normal order rather than reversed.
        apps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        apps.setAdapter(new RecyclerApps(this));
    }
}
