package com.zenlerel.audio.gifmagic.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar that RangeSeekListener reports on; nothing else of it is used yet.
 */
public class RangeSeekBarView extends View {
    public RangeSeekBarView(Context context) {
        super(context);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
