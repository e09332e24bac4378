/*
 * Shows a list of drawable icons loaded through Glide and marks two positions. The item last
 * tapped is drawn 10% larger. The item whose index is saved under "shaderpos" in MainActivity's
 * shared preferences shows a selection button. lastclicked lives only in the adapter, and a tap or
 * setPosition changes it and then redraws every item. The saved preference is only read here,
 * never written.
 */
package com.syrotra.mirrorphotoframes.Recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrotra.mirrorphotoframes.MainActivity;
import com.syrotra.mirrorphotoframes.R;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the enlarged item, 0 by default.
     */
    private int lastclicked = 0;
    private int[] icons;
    private Temp_values.FrameType type;

    public MyAdapter(Context context, int[] icons, Temp_values.FrameType type, int lastclicked) {
        this.icons = icons;
        init(context, type);
        // Set after init, because init resets lastclicked to 0.
        this.lastclicked = lastclicked;
    }

    public MyAdapter(Context context, int[] icons, Temp_values.FrameType type) {
        this.icons = icons;
        init(context, type);
    }

    private void init(Context context, Temp_values.FrameType type) {
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);
        lastclicked = 0;
    }

    /**
     * Lets the caller move the enlarged highlight, for example to restore an earlier choice.
     */
    public void setPosition(int lastclicked) {
        this.lastclicked = lastclicked;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {

        // Both branches set the scale because holders are recycled. Without the reset, a reused
        // view would keep the 1.1 scale from another position.
        if (lastclicked == pos) {
            holder.iv.setScaleX(1.1f);
            holder.iv.setScaleY(1.1f);

        } else {
            holder.iv.clearColorFilter();
            holder.iv.setScaleX(1.0f);
            holder.iv.setScaleY(1.0f);
        }

        // thumbnail(0.1f) shows a tenth-size version while the full image loads.
        Glide.with(context)
                .load(icons[pos])
                .thumbnail(0.1f)
                .into(holder.iv);


        // MainActivity.tempshader is the fallback when no "shaderpos" value has been saved.
        if (MainActivity.sharedPreferences.getInt("shaderpos", MainActivity.tempshader) == pos) {
            holder.selection.setVisibility(View.VISIBLE);
        } else {
            holder.selection.setVisibility(View.GONE);
        }
        // A tap only moves the enlarged highlight. The selection button follows the saved
        // preference, so it does not move here.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lastclicked = pos;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        public ImageButton selection;

        MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.effect);
            selection = itemView.findViewById(R.id.selection);
            // Padding is in raw pixels, not dp.
            iv.setPadding(10, 10, 10, 10);
        }
    }
}
