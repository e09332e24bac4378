/*
 * Binds each file path to a square grid cell, loads the image with Glide, and reports taps to the
 * hosting Context through the ClickListener interface. The path list is held by reference, so its
 * size and contents are whatever the caller's list holds at bind time. The context passed in must
 * implement ClickListener, because the click handler casts it.
 */
package com.syrotra.mirrorphotoframes.creations;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrotra.mirrorphotoframes.R;

import java.util.ArrayList;

public class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> imagePaths;

    DisplayMetrics displayMetrics;
    /**
     * Non-static, so it can read the adapter's context for the screen metrics that size each cell.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView menuItemImage;
        private final DisplayMetrics displayMetrics;
        private final LinearLayout rootlayout;

        public MyViewHolder(View view) {
            super(view);
            this.menuItemImage = view.findViewById(R.id.imageee);
            displayMetrics = context.getResources().getDisplayMetrics();
            this.rootlayout = view.findViewById(R.id.rootlayout);
            // Square cell, half the screen width on each side
            this.rootlayout.getLayoutParams().width = this.displayMetrics.widthPixels / 2;
            // On a screen 1080 pixels wide, both sides become 540 pixels, so two cells fill one
            // row.
            this.rootlayout.getLayoutParams().height = this.displayMetrics.widthPixels / 2;
        }
    }

    public OfflineAdapter(Context context, ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    public OfflineAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OfflineAdapter.MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_container, viewGroup, false));
    }

    public void onBindViewHolder(OfflineAdapter.MyViewHolder myViewHolder, final int position) {
        this.displayMetrics = context.getResources().getDisplayMetrics();
        // thumbnail(0.5f) has Glide show a half-size version first while the full image loads.
        Glide.with(this.context).load(this.imagePaths.get(position)).thumbnail(0.5f).into(myViewHolder.menuItemImage);
        myViewHolder.menuItemImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((ClickListener) OfflineAdapter.this.context).onItemClicked(position);
                // Rebinds every visible cell after the tap.
                OfflineAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public int getItemCount() {
        // Reads the shared list directly, so the count changes whenever the list passed to the
        // constructor is modified.
        return this.imagePaths.size();
    }

    public interface ClickListener {
        void onItemClicked(int position);
    }
}
