/*
 * Target that is told through onCancel when something is cancelled.
 */
package com.zenlerel.audio.gifmagic.listeners;

/**
 * Cancellable target
 *
 */
public interface Cancellable {
    void onCancel();
}
