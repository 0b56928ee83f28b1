package com.priledor.videowithmusic.videomaker.java;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background runner of the app. Jobs run one after another on a single worker thread, in the order
 * they were given, so a job may count on the ones before it having finished; their results are
 * delivered on the main thread.
 */
public class PhotorThread {
    private static PhotorThread sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Job> mJobs = new ArrayList<>();

    public static synchronized PhotorThread getInstance() {
        if (sInstance == null) sInstance = new PhotorThread();
        return sInstance;
    }

    /** Work done off the main thread, then one of its callbacks on the main thread. */
    public interface IBackground {
        void doingBackground();

        void onCancel();

        void onCompleted();
    }

    /** Work for the main thread. */
    public interface IHandler {
        void onWork();
    }

    /**
     * Runs doingBackground on the worker thread, then onCompleted on the main thread (also after a
     * failure, which is logged), unless the job was cancelled by removeAllBackgroundThreads first
     * (then onCancel runs instead).
     */
    public void runBackground(final IBackground background) {
        final Job job = new Job(background);
        synchronized (mJobs) {
            mJobs.add(job);
            job.future = mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!job.cancelled) background.doingBackground();
                    } catch (RuntimeException e) {
                        Log.e("PhotorThread", "background job failed", e);
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mJobs) {
                                if (!mJobs.remove(job)) return;
                            }
                            background.onCompleted();
                        }
                    });
                }
            });
        }
    }

    public void runOnUI(IHandler handler) {
        runUIDelay(handler, 0);
    }

    public void runUIDelay(final IHandler handler, long delayMillis) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.onWork();
            }
        }, delayMillis);
    }

    /**
     * Cancels every job not yet completed: waiting jobs never start, a running one is interrupted,
     * and each gets onCancel on the main thread instead of onCompleted.
     */
    public void removeAllBackgroundThreads() {
        final List<Job> cancelled;
        synchronized (mJobs) {
            cancelled = new ArrayList<>(mJobs);
            mJobs.clear();
        }
        for (final Job job : cancelled) {
            job.cancelled = true;
            if (job.future != null) job.future.cancel(true);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    job.background.onCancel();
                }
            });
        }
    }

    private static final class Job {
        final IBackground background;
        volatile boolean cancelled;
        Future<?> future;

        Job(IBackground background) {
            this.background = background;
        }
    }
}
