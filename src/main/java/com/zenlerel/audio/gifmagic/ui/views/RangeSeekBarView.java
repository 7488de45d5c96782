/*
 * A bare View with only the code constructor, so it draws nothing and can't be inflated from XML.
 */
package com.zenlerel.audio.gifmagic.ui.views;

import android.content.Context;
import android.view.View;

/**
 * The bar that RangeSeekListener reports on; nothing else of it is used yet.
 */
public class RangeSeekBarView extends View {
    public RangeSeekBarView(Context context) {
        super(context);
    }
}
