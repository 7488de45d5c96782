/*
 * Checks JobManager's ordering with jobs that log a start mark (name+) and an end mark (name-) and
 * then count down the shared done latch, so a test waits for a known number of jobs to end and
 * then reads how their marks interleave. Jobs under one key must never overlap and must keep their
 * enqueue order, jobs under different keys must be able to run together, and a job waiting behind
 * its key must still wait out its own delay. These tests use real threads and real time, not
 * Robolectric.
 */
package com.zenlerel.audio.gifmagic.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Jobs run on the pool, one at a time under one key, each no earlier than its delay.
 */
public class JobManagerTest {
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Jobs read this field when they finish, not when they are made, so a test must set it before
     * enqueuing any job.
     */
    private CountDownLatch done;

    /**
     * Notes its start and its end in the log, then counts down done. Between them it counts down
     * waitFor and waits up to 200 ms for it to reach zero.
     */
    private JobManager.Job job(final String name, long delay, String key, final CountDownLatch waitFor) {
        return new JobManager.Job("", delay, key) {
            @Override
            public void execute() {
                log.add(name + "+");
                waitFor.countDown();
                try {
                    // A latch of 0 returns at once; a latch of 2 returns early only once two jobs
                    // have counted it down, and otherwise after 200 ms.
                    waitFor.await(200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                log.add(name + "-");
                done.countDown();
            }
        };
    }

    @Test
    public void jobsSharingAKeyRunOneAtATimeInTheOrderEnqueued() throws Exception {
        // A job that a pool thread starts at once must still hold back the next one with its key.
        for (int round = 0; round < 5000; ++round) {
            log.clear();
            done = new CountDownLatch(3);
            for (String name : Arrays.asList("a", "b", "c")) {
                // All three are enqueued back to back with no delay, so b and c arrive while a may
                // already be running.
                JobManager.enqueue(job(name, 0L, "k", new CountDownLatch(0)));
            }
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // Any overlap would put b+ before a-, and any reordering would swap the pairs.
            assertEquals(Arrays.asList("a+", "a-", "b+", "b-", "c+", "c-"), log);
        }
    }

    @Test
    public void jobsUnderOtherKeysRunAtTheSameTimeOnThePool() throws Exception {
        done = new CountDownLatch(2);
        CountDownLatch bothStarted = new CountDownLatch(2);
        JobManager.enqueue(job("x", 0L, "x", bothStarted));
        JobManager.enqueue(job("y", 0L, "y", bothStarted));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Each job waits up to 200 ms for the other to start, so when they run together both
        // starts come first; run one after the other, x- would come before y+.
        assertTrue(log.toString(), log.subList(0, 2).containsAll(Arrays.asList("x+", "y+")));
    }

    @Test
    public void aJobWaitingBehindItsKeyRunsNoEarlierThanItsOwnDelay() throws Exception {
        done = new CountDownLatch(2);
        // a holds the key for about 200 ms, since its latch of 2 is counted down only once.
        JobManager.enqueue(job("a", 0L, "k", new CountDownLatch(2)));
        JobManager.enqueue(job("b", 800L, "k", new CountDownLatch(0)));
        Thread.sleep(500);
        // At 500 ms a has long finished, but b's 800 ms delay since it was enqueued hasn't passed,
        // so b must not have started even though its key is free.
        assertEquals(Arrays.asList("a+", "a-"), log);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a+", "a-", "b+", "b-"), log);
    }
}
