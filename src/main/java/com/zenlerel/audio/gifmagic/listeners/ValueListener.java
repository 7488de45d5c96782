/*
 * Reports a status, a position and a percent when a value changes.
 */
package com.zenlerel.audio.gifmagic.listeners;

public interface ValueListener {
    void onValueChanged(int status, int position, float percent);
}
