/*
 * Shows a fixed row of five promoted apps, each an icon with a caption, and opens the matching
 * store page when an icon is tapped. Three parallel arrays indexed by adapter position hold the
 * captions, links and icons. Every bound item is sized from the screen width, so the row scales
 * with the device.
 */
package com.syrotra.mirrorphotoframes.Recycler_Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.mirrorphotoframes.R;

public class RecyclerApps extends RecyclerView.Adapter<RecyclerApps.MyViewHolder> {

    /**
     * Captions, links and icons are parallel arrays, so index i of each one describes the same
     * app. Their order and length must stay in step.
     */
    private String[] appsListText = {
            "Love Frames", "Mirror Photo Frames", "Threed Photo Frames",
            "Classic Photo Frames", "Hoarding Photo Frames"
    };

    private String[] appsListLink = {
            "https://play.google.com/store/apps/details?id=com.example.appone",
            "https://play.google.com/store/apps/details?id=com.example.apptwo",
            "https://play.google.com/store/apps/details?id=com.example.appthree",
            "https://play.google.com/store/apps/details?id=com.example.appfour",
            "https://play.google.com/store/apps/details?id=com.example.appfive"
    };

    private int[] appsListIcon = {R.mipmap.love_frames, R.mipmap.mirror, R.mipmap.threed, R.mipmap.classic, R.mipmap.hoarding};

    private Context context;
    private LayoutInflater inflater;
    private DisplayMetrics displayMetrics;

    public RecyclerApps(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Metrics are read once here and reused on every bind to size items.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.apps_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {
        holder.appText.setText(appsListText[pos]);
        holder.appText.setTextColor(Color.WHITE);
        holder.appIcon.setImageResource(appsListIcon[pos]);


        // The listener captures pos at bind time. A tap builds an ACTION_VIEW intent for the link
        // at that index, and the system sends it to whatever app handles that URI.
        holder.appIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(appsListLink[pos]);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                context.startActivity(intent);
            }
        });

        // Icons are square with a side of widthPixels / 5. On a 1080-pixel-wide screen that gives
        // 216x216. The caption gets the same 216-pixel width so it sits under its icon.
        holder.appIcon.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.0f);
        holder.appIcon.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.0f);
        holder.appText.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.0f);

    }

    @Override
    public int getItemCount() {
        // The count comes from the icon array, so the caption and link arrays must have at least
        // as many entries, or binding throws.
        return appsListIcon.length;
    }

    /**
     * Caches the icon and caption views, looked up once per inflated item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView appIcon;
        TextView appText;

        MyViewHolder(View itemView) {
            super(itemView);

            appIcon = itemView.findViewById(R.id.app_icon);
            appText = itemView.findViewById(R.id.app_text);
        }
    }
}
