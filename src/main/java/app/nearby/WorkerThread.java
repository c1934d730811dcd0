/*
 * Wraps a started HandlerThread and a Handler on its Looper, so posted runnables run in order on
 * that one thread. After quit, post and postDelayed drop runnables silently.
 */
package app.nearby;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerThread {
    private final Handler handler;
    private boolean quit;
    private final HandlerThread thread;

    /**
     * The thread is started before getLooper so the Handler binds to its loop.
     */
    public WorkerThread(String name, int priority) {
        this.thread = new HandlerThread(name, priority);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
        this.quit = false;
    }

    public Looper getLooper() {
        return this.thread.getLooper();
    }

    public void post(Runnable runnable) {
        if (!this.quit) {
            this.handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (!this.quit) {
            this.handler.postDelayed(runnable, delayMillis);
        }
    }

    public void quit() {
        // quitSafely still runs messages already due but discards delayed ones not yet due.
        this.thread.quitSafely();
        this.quit = true;
    }

    public void removeCallbacks(Runnable runnable) {
        this.handler.removeCallbacks(runnable);
    }
}
