/*
 * Checks DelayedRunner.post from a worker thread against Robolectric's main looper: after 99 ms of
 * simulated time nothing has run, and once the clock reaches the 100 ms delay both runnables have
 * run on the main thread, in the order they were posted.
 */
package com.zenlerel.audio.gifmagic.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runnables posted from any thread run on the main thread once their delay is over.
 */
@RunWith(RobolectricTestRunner.class)
public class DelayedRunnerTest {
    /**
     * Synchronized because a runnable could run on another thread; a name gets a suffix when run
     * off the main thread, so a run on the wrong thread fails the equality check.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    private Runnable note(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                ran.add(Looper.myLooper() == Looper.getMainLooper() ? name : name + " off the main thread");
            }
        };
    }

    @Test
    public void runsOnTheMainThreadAfterTheDelayUnderAKeyAndUnderNone() throws Exception {
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                DelayedRunner.post("key", note("key"), 100L);
                DelayedRunner.post("", note("none"), 100L);
            }
        });
        poster.start();
        // join makes both posts complete before the clock is advanced, so the 99 ms check can't
        // race the poster thread.
        poster.join();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertEquals(Collections.emptyList(), ran);
        // One more millisecond reaches exactly 100 ms, which must be enough for both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("key", "none"), ran);
    }
}
