/*
 * Owns an ordered list of text stickers and the selection among them. On ACTION_DOWN, a press near
 * a handle of the current sticker snapshots its matrix into downMatrix and sends the gesture's
 * events to that handle's event object. Any other press reselects by hit-testing. The public
 * remove, edit, flip and zoom methods act only on the current sticker, and zoom depends on
 * downMatrix, downX and downY from the press.
 */
package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syrotra.mirrorphotoframes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers in order and, on the current one, six handles. A press on a handle sends
 * that handle's StickerIconEvent down, move and up; a press elsewhere makes the topmost sticker
 * under the finger current, or none.
 */
public class StickerViewSticker extends View {

    public interface OnStickerOperationListener {
        /**
         * The zoom test expects this callback with the sticker when the finger lifts from the zoom
         * handle.
         */
        void onStickerZoomFinished(Sticker sticker);
    }

    /**
     * A handle's art, its event, and its place as fractions of the sticker's box.
     */
    private static class Handle {
        final Drawable icon;
        final StickerIconEvent event;
        final float fx;
        final float fy;

        Handle(Drawable icon, StickerIconEvent event, float fx, float fy) {
            this.icon = icon;
            this.event = event;
            this.fx = fx;
            this.fy = fy;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Handle> handles = new ArrayList<>();
    /** The current sticker's matrix when the handle was pressed. */
    private final Matrix downMatrix = new Matrix();
    /**
     * 16 dp in pixels, e.g. 32 px at density 2. It is both the icon's half-size and how far a
     * press may land from a handle's point.
     */
    private final float handleRadius;
    private Sticker currentSticker;
    private Handle currentHandle;
    private float downX;
    private float downY;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerViewSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 16 * getResources().getDisplayMetrics().density;
        // Order matters on ties: findHandle keeps the later handle when two are equally near, as
        // on a sticker small enough for its handles to overlap.
        addHandle(R.drawable.handle_delete, new DeleteIconEvent(), 0, 0);
        addHandle(R.drawable.handle_flip_v, new FlipVerticallyEvent(), 0.5f, 0);
        addHandle(R.drawable.handle_edit, new EditIconEvent(), 1, 0);
        addHandle(R.drawable.handle_flip_both, new FlipBothDirectionsEvent(), 0, 1);
        addHandle(R.drawable.handle_flip_h, new FlipHorizontallyEvent(), 0.5f, 1);
        addHandle(R.drawable.handle_zoom, new ZoomIconEvent(), 1, 1);
    }

    private void addHandle(int icon, StickerIconEvent event, float fx, float fy) {
        handles.add(new Handle(getContext().getDrawable(icon), event, fx, fy));
    }

    /**
     * Adds the sticker in the middle of the view and makes it current.
     */
    public void addSticker(Sticker sticker) {
        // Centres by the view's current size: 100 px of text in a 300 px wide view starts at x =
        // 100. Before layout the size is 0, giving negative offsets, and any earlier transform of
        // the sticker is replaced.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2, (getHeight() - sticker.getHeight()) / 2);
        // Added last, so it draws on top and findSticker finds it first.
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void removeCurrentSticker() {
        // Removes only the first equal entry; with no current sticker nothing is removed and only
        // the redraw happens.
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    /**
     * Asks for the current sticker's text in a dialog; OK sets it.
     */
    public void editCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        // Kept in a final local, so OK edits the sticker that was current when the dialog opened,
        // even if the selection changes while it is open.
        final Sticker sticker = currentSticker;
        final EditText input = new EditText(getContext());
        input.setText(sticker.getText());
        new AlertDialog.Builder(getContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry gives a zero-width box, which contains can match only on
                        // its left edge.
                        sticker.setText(input.getText().toString());
                        invalidate();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Flips the current sticker about its centre: 1 horizontally, 2 vertically, 3 both.
     */
    public void flipCurrentSticker(int direction) {
        if (currentSticker == null) {
            return;
        }
        // Pre-scaling by -1 about the box centre, in the sticker's own coordinates, flips it in
        // place. Direction 3 gives (-1, -1), a half turn, and the same flip twice restores it;
        // direction 0 changes nothing.
        currentSticker.getMatrix().preScale((direction & 1) != 0 ? -1 : 1, (direction & 2) != 0 ? -1 : 1,
                currentSticker.getWidth() / 2, currentSticker.getHeight() / 2);
        invalidate();
    }

    /**
     * From the matrix at the press, scales the current sticker by the finger's distance from its
     * centre now over that at the press, and turns it by the change of the finger's angle.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        // The centre is mapped through downMatrix, not the live matrix, so each move is computed
        // afresh from the press and does not compound earlier moves.
        float[] centre = {currentSticker.getWidth() / 2, currentSticker.getHeight() / 2};
        downMatrix.mapPoints(centre);
        float dx = event.getX() - centre[0];
        float dy = event.getY() - centre[1];
        float downDx = downX - centre[0];
        float downDy = downY - centre[1];
        // Example: pressed 50 px from the centre and now 100 px away gives scale 2. A press
        // exactly on the centre makes the divisor 0, so the scale becomes infinite or NaN.
        float scale = (float) (Math.hypot(dx, dy) / Math.hypot(downDx, downDy));
        // Screen y grows downward, so a positive difference turns clockwise. Pressed right of the
        // centre (0 degrees) and moved below it (90 degrees) gives a quarter turn clockwise.
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(downDy, downDx));
        Matrix matrix = currentSticker.getMatrix();
        // Both operations pivot on the same centre, so that point stays fixed while the sticker
        // grows and turns around it.
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, centre[0], centre[1]);
        matrix.postRotate(degrees, centre[0], centre[1]);
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    /**
     * The view as a bitmap, without the handles.
     */
    public Bitmap createBitmap() {
        Sticker selected = currentSticker;
        // onDraw draws handles only while a sticker is current, so clearing it for this one draw
        // leaves them out; the selection is restored afterwards.
        currentSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        currentSticker = selected;
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null) {
            for (Handle handle : handles) {
                float[] p = currentSticker.mapPoint(handle.fx, handle.fy);
                handle.icon.setBounds((int) (p[0] - handleRadius), (int) (p[1] - handleRadius),
                        (int) (p[0] + handleRadius), (int) (p[1] + handleRadius));
                handle.icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, move and up are handled; other actions, such as a second finger, reach just
        // the redraw below.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentHandle = findHandle(downX, downY);
                if (currentHandle != null) {
                    // currentSticker is non-null here, because findHandle only finds handles of a
                    // current sticker. The snapshot is taken before the event so zoom measures
                    // from it.
                    downMatrix.set(currentSticker.getMatrix());
                    currentHandle.event.onActionDown(this, event);
                } else {
                    // A press off every sticker clears the selection, and the handles vanish on
                    // the redraw.
                    currentSticker = findSticker(downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentHandle != null) {
                    currentHandle.event.onActionMove(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentHandle != null) {
                    currentHandle.event.onActionUp(this, event);
                }
                currentHandle = null;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The current sticker's handle nearest to (x, y) within reach, or null.
     */
    private Handle findHandle(float x, float y) {
        Handle nearest = null;
        // Starts at the reach limit, so only handles within handleRadius qualify; handles 10 px
        // and 12 px away give the 10 px one.
        double nearestDistance = handleRadius;
        if (currentSticker != null) {
            for (Handle handle : handles) {
                float[] p = currentSticker.mapPoint(handle.fx, handle.fy);
                double distance = Math.hypot(x - p[0], y - p[1]);
                if (distance <= nearestDistance) {
                    nearest = handle;
                    nearestDistance = distance;
                }
            }
        }
        return nearest;
    }

    private Sticker findSticker(float x, float y) {
        // Searched from the end to match drawing order, so the sticker drawn last, on top, wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
