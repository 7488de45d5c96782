/*
 * Receives press, move and release events for one thumb of a RangeSeekBarView, each with the thumb
 * number and a value, plus a range change that passes an int and a float.
 */
package com.zenlerel.audio.gifmagic.listeners;

import com.zenlerel.audio.gifmagic.ui.views.RangeSeekBarView;

public interface RangeSeekListener {

    void onPressed(RangeSeekBarView rangeSeekBarView, int thumb, float value);

    void onMoved(RangeSeekBarView rangeSeekBarView, int thumb, float value);

    void onReleased(RangeSeekBarView rangeSeekBarView, int thumb, float value);

    void onRangeChanged(RangeSeekBarView rangeSeekBarView, int leftThumb, float rightThumb);
}
