/*
 * Runs Job objects on a shared executor and makes jobs that share a key run one after another.
 * enqueue schedules a job at once unless a queued job with the same key exists, and it records any
 * job with an id or a key in the jobs list. When a job's run ends, finish removes it and enqueues
 * the next recorded job with that key. That job's delay is cut to what remains before its
 * deadline. The list is guarded by the JobManager class lock, which enqueue and finish share.
 */
package com.zenlerel.audio.gifmagic.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages job executions
 *
 */
public final class JobManager {
    /**
     * The thread count is twice the available processors; a scheduled pool is needed so delayed
     * jobs can run.
     */
    public static final Executor DEFAULT_EXECUTOR = Executors.newScheduledThreadPool(
            Runtime.getRuntime().availableProcessors() * 2);
    private static final ThreadLocal<String> currentKey = new ThreadLocal<String>();
    private static final List<Job> jobs = new ArrayList<Job>();
    private static Executor executor = DEFAULT_EXECUTOR;

    private JobManager() {
    }

    private static Future<?> schedule(Runnable r, long delay) {
        Future<?> f = null;
        // A positive delay needs a ScheduledExecutorService. Otherwise the job is submitted at
        // once, and a plain Executor yields a null future.
        if (delay > 0L) {
            if (!(executor instanceof ScheduledExecutorService)) {
                throw new IllegalArgumentException(
                        "The executor set does not support scheduling");
            }
            ScheduledExecutorService svc = (ScheduledExecutorService) executor;
            f = svc.schedule(r, delay, TimeUnit.MILLISECONDS);
        } else {
            if (executor instanceof ExecutorService) {
                ExecutorService svc = (ExecutorService) executor;
                f = svc.submit(r);
            } else {
                executor.execute(r);
            }
        }
        return f;
    }

    public static synchronized void enqueue(Job job) {
        Future<?> f = null;
        // Read before scheduling: a job that had already run is not recorded, but one that a pool
        // thread starts at once is, so that later jobs with its key wait for it.
        boolean started = job.started.get();
        if (job.key == null || !isPending(job.key)) {
            job.queued = true;
            f = schedule(job, job.delay);
        }
        // Jobs with neither an id nor a key are never recorded, so finish does nothing for them.
        if ((job.id != null || job.key != null) && !started) {
            job.future = f;
            jobs.add(job);
        }
    }

    private static boolean isPending(String key) {
        for (Job job : jobs) {
            if (job.queued && key.equals(job.key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after the finishing job has removed itself, so it hands back the next job waiting on
     * this key, or null.
     */
    private static Job takeJob(String key) {
        int len = jobs.size();
        for (int ix = 0; ix < len; ++ix) {
            Job job = jobs.get(ix);
            if (key.equals(job.key)) {
                return jobs.remove(ix);
            }
        }
        return null;
    }

    public abstract static class Job implements Runnable {
        private String id;
        private String key;
        private long delay;
        private long deadline;
        private boolean queued;
        private Future<?> future;
        private AtomicBoolean started = new AtomicBoolean();

        /**
         * An empty id or key is stored as null. A delay of zero or less leaves delay and deadline
         * at 0, so such a job is scheduled at once and never given a remaining delay.
         */
        public Job(String id, long delay, String key) {
            if (!"".equals(id))
                this.id = id;
            if (delay > 0L) {
                this.delay = delay;
                this.deadline = System.currentTimeMillis() + delay;
            }
            if (!"".equals(key))
                this.key = key;
        }

        public abstract void execute();

        private void finish() {
            if (id != null || key != null) {
                currentKey.set(null);
                synchronized (JobManager.class) {
                    jobs.remove(this);
                    if (key != null) {
                        Job job = takeJob(key);
                        if (job != null) {
                            // A job enqueued with delay 500 at time 0 has deadline 500. If its
                            // predecessor finishes at 300, it is enqueued with 200; if the
                            // predecessor finishes after 500, it gets 0.
                            if (job.delay != 0L) {
                                job.delay = Math.max(0L, job.deadline
                                        - System.currentTimeMillis());
                            }
                            enqueue(job);
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            // getAndSet lets execute run at most once per Job, even if the job is scheduled again.
            // finish runs in finally so the next job for the key still starts when execute throws.
            if (!started.getAndSet(true)) {
                try {
                    currentKey.set(key);
                    execute();
                } finally {
                    finish();
                }
            }
        }
    }

}
