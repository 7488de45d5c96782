/*
 * Stand-in for the ad view of Google's mobile ads SDK, an ad service that is not rebuilt here:
 * a plain FrameLayout that loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout, unlike the SDK's class, which extends its BaseAdView.
 */
public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
