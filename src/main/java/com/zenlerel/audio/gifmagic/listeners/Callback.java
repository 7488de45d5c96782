/*
 * Single callback that signals work has completed.
 */
package com.zenlerel.audio.gifmagic.listeners;

public interface Callback {
    void onComplete();
}
