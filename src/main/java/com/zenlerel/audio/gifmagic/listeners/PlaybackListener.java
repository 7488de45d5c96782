/*
 * Reports a playback's start, progress in milliseconds and percent, its stop, and a failure
 * reason.
 */
package com.zenlerel.audio.gifmagic.listeners;

public interface PlaybackListener {
    void onStart();

    void onProgress(long millis, long percent);

    void onStop();

    void onFailure(String reason);
}
