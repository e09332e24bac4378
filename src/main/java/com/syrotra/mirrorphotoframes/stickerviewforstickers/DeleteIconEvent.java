/*
 * Removes the current sticker when the delete icon is released. Pressing or dragging on the icon
 * has no effect.
 */
package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(final StickerViewSticker stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerViewSticker stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerViewSticker stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
