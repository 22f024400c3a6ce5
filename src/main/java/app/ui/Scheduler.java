package app.ui;

import java.util.Timer;
import java.util.TimerTask;

/** Runs tasks periodically on one timer thread. */
public final class Scheduler {
    public static Scheduler instance;
    private Timer timer = new Timer();

    public static void cinitclone() {
        instance = new Scheduler();
    }

    public static synchronized Scheduler getInstance() {
        if (instance == null) {
            cinitclone();
        }
        return instance;
    }

    public final void schedule(final Runnable task, long periodMs) {
        this.timer.schedule(new TimerTask() {
            public void run() {
                task.run();
            }
        }, periodMs, periodMs);
    }
}
