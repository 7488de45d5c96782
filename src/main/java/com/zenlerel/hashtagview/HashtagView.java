/*
 * Lays out one TextView per item in this LinearLayout, each with the text that the given transform
 * makes. The view keeps no list of its own: each setData call rebuilds all the tags, and a tag's
 * selected state lives only in its TextView.
 */
package com.zenlerel.hashtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one tag per item, as the text that a transform prepares from it. With a
 * DataStateTransform a tap on a tag selects it and shows its selected form, and a second tap
 * unselects it; with a plain DataTransform the tags take no taps.
 */
public class HashtagView extends LinearLayout {
    public HashtagView(Context context) {
        super(context);
    }

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setData(List<T> data, final DataTransform<T> transform) {
        // Drops the previous call's tags, so calling setData again replaces them instead of
        // appending.
        removeAllViews();
        for (final T item : data) {
            final TextView tag = new TextView(getContext());
            tag.setText(transform.prepare(item));
            // 24 is in pixels, not dp, so the gap between tags looks smaller on denser screens.
            tag.setPadding(0, 0, 24, 0);
            // Only a DataStateTransform gets a listener; without one the TextView stays
            // unclickable and taps reach the row around it.
            if (transform instanceof DataStateTransform) {
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is flipped first so that the text set below follows the new
                        // state: the first tap shows prepareSelected, the next one shows prepare
                        // again.
                        tag.setSelected(!tag.isSelected());
                        tag.setText(tag.isSelected()
                                ? ((DataStateTransform<T>) transform).prepareSelected(item)
                                : transform.prepare(item));
                    }
                });
            }
            addView(tag);
        }
    }

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    public interface DataStateTransform<T> extends DataTransform<T> {
        CharSequence prepareSelected(T item);
    }
}
