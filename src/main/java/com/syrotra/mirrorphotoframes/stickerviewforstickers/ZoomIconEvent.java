/*
 * Hands every move event to zoomAndRotateCurrentSticker, so scale and rotation follow the drag
 * continuously. On release, it reports the current sticker to the operation listener.
 */
package com.syrotra.mirrorphotoframes.stickerviewforstickers;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent
{
    public ZoomIconEvent() {
    }

    @Override
    public void onActionDown(final StickerViewSticker stickerView, final MotionEvent event) {
    }

    @Override
    public void onActionMove(final StickerViewSticker stickerView, final MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(final StickerViewSticker stickerView, final MotionEvent event) {
        // With no listener set, releasing the icon does nothing.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
