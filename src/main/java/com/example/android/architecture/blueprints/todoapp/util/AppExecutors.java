/*
 * Each AppExecutors instance creates its three executors once and hands out the same objects from
 * its getters, so every caller holding that instance shares the same threads instead of making new
 * ones.
 */
package com.example.android.architecture.blueprints.todoapp.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's executor pools: disk work on one thread, network work on three, results on the main thread.
 */
public class AppExecutors {
    /**
     * With a single thread, disk tasks run one at a time, in the order they were submitted.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newFixedThreadPool(3);
    private final Executor mainThread = new MainThreadExecutor();

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Handler.post queues the command on the main looper, so it runs later on the UI
            // thread, even when execute is itself called from that thread.
            mainThreadHandler.post(command);
        }
    }
}
