/*
 * Flip icon event that passes direction code 1 on release.
 */
package com.syrotra.mirrorphotoframes.stickerviewforstickers;

public class FlipHorizontallyEvent extends AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        return 1;
    }
}
