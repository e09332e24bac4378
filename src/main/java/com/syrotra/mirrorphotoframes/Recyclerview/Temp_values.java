/*
 * Holds FrameType, which the text adapter switches on to choose the callback it runs when a row is
 * tapped.
 */
package com.syrotra.mirrorphotoframes.Recyclerview;

public class Temp_values {

    public enum FrameType {
        TEXTS
    }
}
