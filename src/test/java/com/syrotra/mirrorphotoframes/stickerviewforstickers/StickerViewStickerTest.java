/*
 * Tests the sticker view inside a real editor by dispatching synthetic touches at points mapped
 * through the sticker's own matrix. Each touch therefore lands on a handle wherever the sticker
 * has moved. Every test starts with one "Hello" sticker added and current, and matrix checks read
 * single entries by Matrix index.
 */
package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.syrotra.mirrorphotoframes.AppTest;
import com.syrotra.mirrorphotoframes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sticker handles, driven as a finger would on the editor's canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewStickerTest {
    private StickerViewSticker view;
    private Sticker sticker;

    @Before
    public void setUp() {
        // Reached through AppTest.editor, so the view has been laid out and addSticker centres on
        // its real size.
        view = AppTest.editor().findViewById(R.id.sticker_view);
        sticker = new Sticker("Hello", Typeface.DEFAULT);
        view.addSticker(sticker);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private void touch(int action, float[] point) {
        // Times and meta state are 0; dispatchTouchEvent passes the event on to the view's
        // onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
    }

    /** Taps the current sticker's handle at (fx, fy) of its box. */
    private void tap(float fx, float fy) {
        float[] point = sticker.mapPoint(fx, fy);
        touch(MotionEvent.ACTION_DOWN, point);
        touch(MotionEvent.ACTION_UP, point);
    }

    private float value(int index) {
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void deleteHandleRemovesTheCurrentSticker() {
        // The delete handle removes the only sticker, so a tap where its centre was finds nothing
        // and the selection stays empty.
        tap(0, 0);
        assertNull(view.getCurrentSticker());
        tap(0.5f, 0.5f);
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void flipHandlesFlipHorizontallyVerticallyAndBoth() {
        // Bottom middle flips horizontally and top middle vertically, then the bottom-left corner
        // flips both, undoing the pair. Points go through the flipped matrix, just as onDraw
        // places each handle.
        tap(0.5f, 1);
        assertEquals(-1, value(Matrix.MSCALE_X), 1e-4);
        assertEquals(1, value(Matrix.MSCALE_Y), 1e-4);
        tap(0.5f, 0);
        assertEquals(-1, value(Matrix.MSCALE_Y), 1e-4);
        tap(0, 1);
        assertEquals(1, value(Matrix.MSCALE_X), 1e-4);
        assertEquals(1, value(Matrix.MSCALE_Y), 1e-4);
    }

    @Test
    public void zoomHandleScalesByTheDistanceTurnsByTheAngleAndTellsTheListener() {
        final Sticker[] zoomed = new Sticker[1];
        view.setOnStickerOperationListener(new StickerViewSticker.OnStickerOperationListener() {
            @Override
            public void onStickerZoomFinished(Sticker finished) {
                zoomed[0] = finished;
            }
        });
        float[] centre = sticker.mapPoint(0.5f, 0.5f);
        // The box's bottom-right corner, where the zoom handle sits.
        float[] corner = sticker.mapPoint(1, 1);
        // twice as far from the centre, a quarter turn clockwise
        float[] to = {centre[0] - 2 * (corner[1] - centre[1]), centre[1] + 2 * (corner[0] - centre[0])};
        touch(MotionEvent.ACTION_DOWN, corner);
        touch(MotionEvent.ACTION_MOVE, to);
        // Doubled and turned a quarter clockwise, the matrix's top-left entry is 0 and its
        // lower-left entry is 2.
        assertEquals(0, value(Matrix.MSCALE_X), 1e-3);
        assertEquals(2, value(Matrix.MSKEW_Y), 1e-3);
        // The centre stays where it was because both the scale and the turn pivot on it.
        assertEquals(centre[0], sticker.mapPoint(0.5f, 0.5f)[0], 1e-2);
        // A move alone must not report; the report is expected on up.
        assertNull(zoomed[0]);
        touch(MotionEvent.ACTION_UP, to);
        assertSame(sticker, zoomed[0]);
    }

    @Test
    public void editHandleSetsTheTextOnOk() {
        tap(1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the EditText holding the current text.
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bye", sticker.getText());
    }

    @Test
    public void tapSelectsTheTopmostStickerUnderTheFingerOrNone() {
        Sticker top = new Sticker("Hello", Typeface.DEFAULT);
        view.addSticker(top);
        // (1, 1) lies far from both centred stickers and from the current one's handles, so this
        // press clears the selection.
        touch(MotionEvent.ACTION_DOWN, new float[]{1, 1});
        assertNull(view.getCurrentSticker());
        // Both stickers share the same text and centre, so both contain this point and the later
        // one, drawn on top, is chosen.
        tap(0.5f, 0.5f);
        assertSame(top, view.getCurrentSticker());
    }
}
