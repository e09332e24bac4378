/*
 * Flips the current sticker only when the icon is released, while press and move do nothing. Each
 * subclass supplies the integer direction code that is passed to flipCurrentSticker.
 */
package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerViewSticker stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerViewSticker stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerViewSticker stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    protected abstract int getFlipDirection();
}
