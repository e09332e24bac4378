/*
 * Stand-in for the progress-HUD library, which no registry here serves. ImageViewPager only
 * declares a field of this type and never calls it, so the type has no members.
 */
package com.syrotra.mirrorphotoframes.KprogressHUD;

public class KProgressHUD {
}
