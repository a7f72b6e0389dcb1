package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final d.d.c.a.a.a listener;

    public ConstraintRunnable(ConstraintTrackingWorker worker, d.d.c.a.a.a listener) {
        this.worker = worker;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The flag check and the call it selects both run under the lock on worker.g, so nothing
        // else holding that lock can run between them.
        synchronized (worker.g) {
            if (worker.h) {
                worker.b();
            } else {
                worker.i.m(listener);
            }
        }
    }
}
