package lib.core.load.async.task.apps;

import android.os.Handler;
import android.os.Looper;

import app.device2.BackgroundExecutor;

/**
 * Runs a load off the main thread and hands its result to the main thread, unless cancelled
 * first. Active from start() until the result is delivered or the task is cancelled.
 */
public class LoadingTask<T> {

    /** The work: load() runs in the background, onLoaded(result) on the main thread. */
    public interface Loader<T> {
        T load();

        void onLoaded(T result);
    }

    public final Loader<T> loader;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean active;
    public volatile boolean cancelled;

    public LoadingTask(Loader<T> loader) {
        this.loader = loader;
    }

    public LoadingTask<T> start() {
        active = true;
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                final T result = loader.load();
                handler.post(new Runnable() {
                    public void run() {
                        if (!cancelled) {
                            active = false;
                            loader.onLoaded(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public boolean isActive() {
        return active && !cancelled;
    }

    public void cancel() {
        cancelled = true;
        active = false;
    }
}
