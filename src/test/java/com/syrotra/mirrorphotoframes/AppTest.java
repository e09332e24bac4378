/*
 * Robolectric tests that walk the app as a user would, starting from the launcher. Helpers read
 * the intent an activity started last, check its class and build that activity with it, so each
 * screen is reached the way the app reaches it. Images are seeded into the same "Mirror Frames"
 * folder the editor saves to, with chosen modification times so order can be checked. Results are
 * read from the activities' static fields and from views found by list position.
 */
package com.syrotra.mirrorphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrotra.mirrorphotoframes.creations.ImageViewPager;
import com.syrotra.mirrorphotoframes.creations.New_Gallery;
import com.syrotra.mirrorphotoframes.stickerviewforstickers.Sticker;
import com.syrotra.mirrorphotoframes.stickerviewforstickers.StickerViewSticker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The app's jobs, each run from its own start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void tearDown() {
        // Glide is cleared after each test so its shared instance does not carry over to the next.
        Glide.tearDown();
    }

    /** Runs the launcher until the front screen shows. */
    public static FrontActivity start() {
        // setup() runs the launcher's whole start, which starts the front screen and finishes the
        // launcher.
        return open(Robolectric.buildActivity(SplashScreen.class).setup().get(), FrontActivity.class);
    }

    /** Shows the activity that the given one started last, after checking its class. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // Robolectric hands out each started intent once, so a second call reads the next one. If
        // none was started, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the real intent so extras such as "filepath" or "position" reach the
        // activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted to the main looper, such as list layout and binding, before any
        // assertion looks at views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Public so the sticker view tests can start from a real editor.
     */
    public static MainActivity editor() {
        FrontActivity front = start();
        front.findViewById(R.id.start).performClick();
        return open(front, MainActivity.class);
    }

    private static New_Gallery gallery() {
        FrontActivity front = start();
        front.findViewById(R.id.creations).performClick();
        return open(front, New_Gallery.class);
    }

    /** A saved image of the given size in "Mirror Frames". */
    private static File image(String name, int size, long modified) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Mirror Frames");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Modification time in milliseconds; the tests pass 1000 and 2000 to fix which image
        // counts as newer.
        file.setLastModified(modified);
        return file;
    }

    private static View item(Activity activity, int list, int position) {
        // findViewByPosition gives null for items not laid out, so off-screen items must be
        // scrolled to first, as scroll does.
        return ((RecyclerView) activity.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void startLoadsTheInterstitialAndOpensTheFrontScreen() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Checked right after setup, so the field must already be set during onCreate.
        assertNotNull(SplashScreen.mInterstitialAd);
        assertTrue(splash.get().isFinishing());
        open(splash.get(), FrontActivity.class);
    }

    @Test
    public void frontScreenOpensTheEditorTheCreationsAndOtherApps() {
        FrontActivity front = start();
        front.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        front.findViewById(R.id.creations).performClick();
        assertEquals(New_Gallery.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        // Five apps are expected. Position 4, the last, is checked for its label and for opening
        // its store page with ACTION_VIEW when its icon is tapped.
        assertEquals(5, ((RecyclerView) front.findViewById(R.id.apps)).getAdapter().getItemCount());
        View app = item(front, R.id.apps, 4);
        assertEquals("Hoarding Photo Frames", ((TextView) app.findViewById(R.id.app_text)).getText().toString());
        app.findViewById(R.id.app_icon).performClick();
        Intent view = shadowOf(front).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.appfive", view.getDataString());
    }

    private static View scroll(MainActivity editor, int font) {
        ((RecyclerView) editor.findViewById(R.id.fonts)).scrollToPosition(font);
        shadowOf(Looper.getMainLooper()).idle();
        return item(editor, R.id.fonts, font);
    }

    @Test
    public void fontTapsAddAStickerThenChangeItsFont() {
        // Committed before the editor exists, because MainActivity reads "fontpos" in onCreate;
        // item 4 is then expected to carry the marking background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("fontpos", 4).commit();
        MainActivity editor = editor();
        assertEquals(4, MainActivity.finalfont);
        assertNotNull(item(editor, R.id.fonts, 4).getBackground());
        StickerViewSticker stickers = editor.findViewById(R.id.sticker_view);
        assertNull(stickers.getCurrentSticker());
        // Position 0 may be off-screen after the list scrolled to 4, hence scroll. With no sticker
        // yet the tap adds one with the default text, and "fontpos" is expected to become 0.
        scroll(editor, 0).performClick();
        Sticker sticker = stickers.getCurrentSticker();
        assertEquals("Your text", sticker.getText());
        assertEquals(0, MainActivity.sharedPreferences.getInt("fontpos", -1));
        // Robolectric's typeface shadow records the asset path as the family name, which confirms
        // that position 0 loads "fn20".
        assertEquals("fonts/fn20.ttf", shadowOf(sticker.getTypeface()).getFontDescription().getFamilyName());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(item(editor, R.id.fonts, 0).getBackground());
        assertNull(item(editor, R.id.fonts, 4).getBackground());

        // With a sticker now current, the last position restyles it instead of adding one, and 13
        // maps to "fn0".
        scroll(editor, 13).performClick();
        assertEquals(sticker, stickers.getCurrentSticker());
        assertEquals(13, MainActivity.finalfont);
        assertEquals("fonts/fn0.ttf", shadowOf(sticker.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void thumbnailMarkerFollowsShaderposAndATapEnlarges() {
        MainActivity editor = editor();
        // No "shaderpos" is saved yet, so the marker is expected at tempshader.
        assertEquals(View.VISIBLE, item(editor, R.id.thumbnails, MainActivity.tempshader).findViewById(R.id.selection).getVisibility());
        // Written through MainActivity's static editor. After item 1 is tapped, the marker is
        // expected at the saved 2, not at the tapped item, while only item 1 is enlarged to 1.1.
        MainActivity.editor.putInt("shaderpos", 2).commit();
        item(editor, R.id.thumbnails, 1).findViewById(R.id.effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, item(editor, R.id.thumbnails, 0).findViewById(R.id.selection).getVisibility());
        assertEquals(View.VISIBLE, item(editor, R.id.thumbnails, 2).findViewById(R.id.selection).getVisibility());
        assertEquals(1.1f, item(editor, R.id.thumbnails, 1).findViewById(R.id.effect).getScaleX(), 0);
        assertEquals(1.0f, item(editor, R.id.thumbnails, 0).findViewById(R.id.effect).getScaleX(), 0);
    }

    @Test
    public void saveWritesTheCanvasAndShowsItAsTheNewestCreation() throws IOException {
        // An old modification time, so the file saved now sorts first.
        image("old.png", 40, 1000);
        MainActivity editor = editor();
        // Item 1 is on screen without scrolling; the tap adds a sticker so the canvas has content.
        item(editor, R.id.fonts, 1).performClick();
        editor.findViewById(R.id.save).performClick();
        ImageViewPager viewer = open(editor, ImageViewPager.class);
        String path = viewer.getIntent().getStringExtra("filepath");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Mirror Frames"), new File(path).getParentFile());
        // The saved path is expected at the head of New_Gallery's static list both now and after a
        // gallery is built afresh.
        assertEquals(path, New_Gallery.imagePaths.get(0));
        // Opened from the editor, so there is no "isCreation" extra and no delete button.
        assertFalse(viewer.getIntent().hasExtra("isCreation"));
        assertEquals(View.GONE, viewer.findViewById(R.id.delete_image).getVisibility());
        assertNotNull(((ImageView) viewer.findViewById(R.id.viwe_image)).getDrawable());

        Robolectric.buildActivity(New_Gallery.class).setup();
        assertEquals(path, New_Gallery.imagePaths.get(0));
    }

    @Test
    public void galleryListsNewestFirstAndOpensTheTappedOneFromCreations() throws IOException {
        File older = image("a.png", 40, 1000);
        File newer = image("b.png", 40, 2000);
        New_Gallery gallery = gallery();
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), New_Gallery.imagePaths);
        // Robolectric reports a connected network by default, so the ad is expected to show.
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.textempty).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.adView).getVisibility());

        item(gallery, R.id.recyclerView, 1).findViewById(R.id.imageee).performClick();
        ImageViewPager viewer = open(gallery, ImageViewPager.class);
        // Position 1 is the older image, since the list is newest first.
        assertEquals(1, viewer.getIntent().getIntExtra("position", -1));
        assertTrue(viewer.getIntent().getBooleanExtra("isCreation", false));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.delete_image).getVisibility());
    }

    @Test
    public void emptyGalleryShowsItsTextHidesTheAdOfflineAndGoesBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes Constants.network report offline; the gallery is then expected
        // to hide its ad.
        shadowOf(manager).setActiveNetworkInfo(null);
        New_Gallery gallery = gallery();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.textempty).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.adView).getVisibility());
        // Back from the gallery is expected to start the front screen, not merely finish.
        gallery.onBackPressed();
        open(gallery, FrontActivity.class);
    }

    private static ImageViewPager viewerFromCreations() {
        New_Gallery gallery = gallery();
        item(gallery, R.id.recyclerView, 0).findViewById(R.id.imageee).performClick();
        return open(gallery, ImageViewPager.class);
    }

    @Test
    public void viewerShowsTheImageDownsampledSharesItAndGoesBackToCreations() throws IOException {
        image("big.png", 1200, 1000);
        ImageViewPager viewer = viewerFromCreations();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.viwe_image)).getDrawable()).getBitmap();
        // The 1200 px image is expected at 300 px, a quarter of its width.
        assertEquals(300, shown.getWidth());

        viewer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Shared as a content URI under this provider authority, with a path ending in the file
        // name.
        assertEquals("com.syrotra.mirrorphotoframes.provider_paths", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/big.png"));

        viewer.onBackPressed();
        open(viewer, New_Gallery.class);
    }

    @Test
    public void deleteFromCreationsAsksThenRemovesTheFileOnlyWhenConfirmed() throws IOException {
        File file = image("a.png", 40, 1000);
        ImageViewPager viewer = viewerFromCreations();
        viewer.findViewById(R.id.delete_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel first: the dialog closes and the file stays. Confirming on the second try deletes
        // it, finishes the viewer and starts the gallery.
        dialog.findViewById(R.id.negative_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());

        viewer.findViewById(R.id.delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(file.exists());
        assertTrue(viewer.isFinishing());
        open(viewer, New_Gallery.class);
    }
}
