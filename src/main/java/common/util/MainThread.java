package common.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and brings results back to it: {@link #execute} runs a callback's
 * onExecute on a background thread (one at a time, in order, as AsyncTask did) and then its
 * onComplete on the main thread; {@link #post} and {@link #postDelayed} run code on the main thread.
 */
public class MainThread {

    /** Work in two halves: onExecute off the main thread, then onComplete on it. */
    public interface Callback {
        void onExecute();

        void onComplete();

        /** Runs on the main thread instead of onComplete when onExecute failed. */
        void onCancel();
    }

    /** Code to run on the main thread. */
    public interface Task extends Runnable {
    }

    public interface Consumer<T> {
        void accept(T value);
    }

    private static final String TAG = "MainThread";
    private static MainThread instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread runs each onExecute alone, in the order execute was called. Being a
     * daemon, it does not keep the JVM alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MainThread-worker");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Created on first use. The method is synchronized so that racing callers share one instance.
     */
    public static synchronized MainThread getInstance() {
        if (instance == null) {
            instance = new MainThread();
        }
        return instance;
    }

    public void execute(final Callback callback) {
        worker.execute(() -> {
            try {
                callback.onExecute();
            } catch (RuntimeException e) {
                Log.e(TAG, "background work failed", e);
                // onCancel takes the place of onComplete. Only a RuntimeException leads here; an
                // Error ends the task with neither callback run.
                handler.post(callback::onCancel);
                return;
            }
            // Posted only after onExecute returns, so onComplete on the main thread sees all of
            // its results.
            handler.post(callback::onComplete);
        });
    }

    /** The one thread that runs {@link #execute}'s onExecute, for work that must queue behind it. */
    public ExecutorService getWorker() {
        return worker;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Task task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
