package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when a sticker icon
 * is touched with an action.
 */
public interface StickerIconEvent {
    /**
     * Method called when the icon is touched.
     * @param stickerView the sticker view
     * @param event the event that happened
     */
    void onActionDown(StickerViewSticker stickerView, MotionEvent event);

    /**
     * Method called when the touch moves.
     * @param stickerView the sticker view
     * @param event the event that happened
     */
    void onActionMove(StickerViewSticker stickerView, MotionEvent event);

    /**
     * Method called when the icon is released.
     * @param stickerView the sticker view
     * @param event the event that happened
     */
    void onActionUp(StickerViewSticker stickerView, MotionEvent event);
}
