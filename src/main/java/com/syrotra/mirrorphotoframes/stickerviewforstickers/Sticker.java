package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text sticker: its text in its typeface, placed on the view by its matrix. Its own box runs
 * from (0, 0) to (getWidth(), getHeight()).
 */
public class Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private String text;

    public Sticker(String text, Typeface typeface) {
        this.text = text;
        paint.setTypeface(typeface);
        paint.setTextSize(64);
        paint.setColor(Color.BLACK);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float getWidth() {
        return paint.measureText(text);
    }

    /**
     * The text size: descenders reach a little below the box.
     */
    public float getHeight() {
        return paint.getTextSize();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawText(text, 0, -paint.ascent(), paint);
        canvas.restore();
    }

    /**
     * The point of the sticker's box at (fx, fy), as fractions of its width and height, on the
     * view.
     */
    public float[] mapPoint(float fx, float fy) {
        float[] point = {fx * getWidth(), fy * getHeight()};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
