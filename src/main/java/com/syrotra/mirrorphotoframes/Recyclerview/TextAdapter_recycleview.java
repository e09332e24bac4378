/*
 * Lists font samples, each drawn in a typeface loaded from assets by position, and puts a
 * background behind the last tapped item. A tap saves the position to MainActivity.finalfont and
 * to the "fontpos" preference, then redraws every item. For the TEXTS type the tap is also passed
 * on to the context through onRecyclerViewClicked. The length of the text array gives the item
 * count.
 */
package com.syrotra.mirrorphotoframes.Recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.mirrorphotoframes.MainActivity;
import com.syrotra.mirrorphotoframes.R;

public class TextAdapter_recycleview extends RecyclerView.Adapter<TextAdapter_recycleview.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * This context has two jobs: it supplies assets and the inflater, and it receives clicks. For
     * TEXTS it must implement onRecyclerViewClicked, or the cast in the click handler throws
     * ClassCastException.
     */
    private Context listener;
    /**
     * Holds only the typeface created by the most recent bind, since each bind replaces it.
     */
    private Typeface mFont;
    private int lastclicked = 0;
    private String[] text;
    private Temp_values.FrameType type;

    public TextAdapter_recycleview(Context listener, String[] text, Temp_values.FrameType type, int lastclicked) {
        this.text = text;
        init(listener, type);
        // Set after init, because init resets lastclicked to 0.
        this.lastclicked = lastclicked;
    }

    private void init(Context listener, Temp_values.FrameType type) {
        this.type = type;
        this.listener = listener;
        inflater = LayoutInflater.from(listener);
        lastclicked = 0;
    }

    public void setPosition(int lastclicked) {
        this.lastclicked = lastclicked;
        notifyDataSetChanged();
    }

    /**
     * Callback the context gets with the tapped position when the type is TEXTS.
     */
    public interface onRecyclerViewClicked {
        void onTextClicked(int pos);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_layout_text, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {

        // Maps positions to font files. Position 0 uses fn20, positions 1 to 12 use fn1 to fn12,
        // and position 13 uses fn0. A new Typeface is read from assets on every bind. A position
        // above 13 matches no case, so a recycled view keeps whatever typeface it last had.
        switch (pos) {
            case 0:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn20.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 1:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn1.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 2:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn2.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 3:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn3.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 4:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn4.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 5:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn5.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 6:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn6.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 7:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn7.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 8:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn8.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 9:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn9.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 10:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn10.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 11:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn11.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 12:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn12.ttf");
                holder.textView.setTypeface(mFont);
                break;
            case 13:
                mFont = Typeface.createFromAsset(listener.getAssets(), "fonts/fn0.ttf");
                holder.textView.setTypeface(mFont);
                break;
        }
        // Setting resource 0 removes the background, so a recycled view does not keep an old
        // highlight.
        if (lastclicked == pos) {
            holder.textView.setBackgroundResource(R.drawable.shadow_text_selection);
        } else {
            holder.textView.setBackgroundResource(0);
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The font index is stored globally and in preferences before the callback runs.
                // commit writes synchronously, so the saved value is already in place when
                // onTextClicked reads it.
                MainActivity.finalfont = pos;
                MainActivity.editor.putInt("fontpos", pos);
                MainActivity.editor.commit();
                lastclicked = pos;
                // Only TEXTS is handled here. Any other type only saves the choice and redraws.
                switch (type) {
                    case TEXTS:
                        ((onRecyclerViewClicked) listener).onTextClicked(pos);
                        break;
                }
                // Redraws every item so the old highlight is cleared and the new one is drawn.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return text.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.effect_text);
        }
    }
}
