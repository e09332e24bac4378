/*
 * Flip icon event that passes direction code 3 to flipCurrentSticker on release.
 */
package com.syrotra.mirrorphotoframes.stickerviewforstickers;

public class FlipBothDirectionsEvent extends AbstractFlipEvent {

    // Horizontal (1) and vertical (2) combined
    @Override
    protected int getFlipDirection() {
        return 3;
    }
}
