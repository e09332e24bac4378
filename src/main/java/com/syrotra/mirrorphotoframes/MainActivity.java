/*
 * Runs the editor screen, where font clicks add or restyle text stickers and the result can be
 * saved as a JPEG. onCreate loads the default SharedPreferences into static fields, restores the
 * saved font index, and fills a thumbnail row and a font row. The font adapter reports taps
 * through onTextClicked, which this class implements. save renders the sticker canvas to a
 * timestamped file and opens ImageViewPager on it.
 */
package com.syrotra.mirrorphotoframes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.mirrorphotoframes.Recyclerview.MyAdapter;
import com.syrotra.mirrorphotoframes.Recyclerview.Temp_values;
import com.syrotra.mirrorphotoframes.Recyclerview.TextAdapter_recycleview;
import com.syrotra.mirrorphotoframes.creations.ImageViewPager;
import com.syrotra.mirrorphotoframes.stickerviewforstickers.Sticker;
import com.syrotra.mirrorphotoframes.stickerviewforstickers.StickerViewSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: text stickers on a canvas, a row of thumbnails, a row of font samples, and save.
 */
public class MainActivity extends AppCompatActivity implements TextAdapter_recycleview.onRecyclerViewClicked {

    /**
     * The font files in the order of TextAdapter_recycleview's positions.
     */
    private static final String[] FONTS = {
            "fn20", "fn1", "fn2", "fn3", "fn4", "fn5", "fn6", "fn7", "fn8", "fn9", "fn10", "fn11", "fn12", "fn0"
    };

    /**
     * These statics are assigned only in onCreate, so they stay null until a MainActivity has been
     * created.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Index into FONTS of the font last stored under "fontpos", so 0 selects "fn20".
     */
    public static int finalfont;
    /**
     * The thumbnail marked while no "shaderpos" is saved.
     */
    public static int tempshader = 0;

    private StickerViewSticker stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        // Defaults to 0 when no "fontpos" has been stored.
        finalfont = sharedPreferences.getInt("fontpos", 0);

        stickerView = findViewById(R.id.sticker_view);

        RecyclerView thumbnails = findViewById(R.id.thumbnails);
        thumbnails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnails.setAdapter(new MyAdapter(this, new int[]{R.drawable.thumb_0, R.drawable.thumb_1, R.drawable.thumb_2},
                Temp_values.FrameType.TEXTS));

        RecyclerView fonts = findViewById(R.id.fonts);
        fonts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // finalfont tells the adapter which font sample starts out selected.
        fonts.setAdapter(new TextAdapter_recycleview(this, FONTS, Temp_values.FrameType.TEXTS, finalfont));
        // Scrolls the row so the restored font is on screen even when it lies past the visible
        // samples.
        fonts.scrollToPosition(finalfont);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Gives the current sticker the font shown at pos, or adds a text sticker in it when none is
     * current.
     */
    @Override
    public void onTextClicked(int pos) {
        // pos must be between 0 and 13, the indexes of FONTS; for example, pos 3 loads
        // "fonts/fn3.ttf" from the assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + FONTS[pos] + ".ttf");
        Sticker sticker = stickerView.getCurrentSticker();
        // With no current sticker there is nothing to restyle, so a new sticker holding the
        // default_text string is added in the chosen font.
        if (sticker == null) {
            stickerView.addSticker(new Sticker(getString(R.string.default_text), font));
        } else {
            sticker.setTypeface(font);
            // Redraws the view so the changed typeface appears on screen.
            stickerView.invalidate();
        }
    }

    /**
     * Writes the canvas, without handles, into "Mirror Frames" and shows it in ImageViewPager.
     */
    private void save() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Mirror Frames");
        dir.mkdirs();
        // Naming the file by the current time in milliseconds gives each save its own file rather
        // than replacing the last one.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = stickerView.createBitmap();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            // Returning here keeps the viewer from being opened on a file that failed to write.
            return;
        }
        Intent intent = new Intent(this, ImageViewPager.class);
        // The viewer gets the absolute path under the key "filepath".
        intent.putExtra("filepath", file.getAbsolutePath());
        startActivity(intent);
    }
}
