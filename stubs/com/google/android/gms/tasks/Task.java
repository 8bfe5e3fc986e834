// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks, not served here). A task
// completes once; listeners added before or after run on the main thread after completion.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /**
     * Completes the task and runs the listeners waiting for it.
     */
    public void complete(boolean successful) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) return;
            this.complete = true;
            this.successful = successful;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            mainHandler.post(r);
        }
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /**
     * As the plain form, but the listener is dropped when the activity is gone by then.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Only a destroyed activity drops the listener here; Play services removes it once the
        // activity stops.
        whenComplete(() -> {
            if (!activity.isDestroyed()) listener.onComplete(this);
        });
        return this;
    }

    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        mainHandler.post(r);
    }
}
