package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import android.view.MotionEvent;

/**
 * {@link StickerIconEvent} that calls the {@link StickerViewSticker#editCurrentSticker()}
 * method when the edit icon is released.
 *
 * @see StickerViewSticker#editCurrentSticker()
 */
public class EditIconEvent implements StickerIconEvent {

    /**
     * Press and drag do nothing here. The edit runs only on release, through onActionUp.
     */
    @Override
    public void onActionDown(final StickerViewSticker stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerViewSticker stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerViewSticker stickerView, MotionEvent event) {
        stickerView.editCurrentSticker();
    }
}
