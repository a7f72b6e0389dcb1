// Stand-in for WorkManager's ConstraintTrackingWorker (the served one keeps these members to its own package):
// a lock, the "constraints unmet" flag and the settable outcome of the work, which either follows the delegated
// work's future or asks for a retry.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {

    /** The outcome asking for the work to be run again later. */
    public static final String RETRY = "retry";

    /** Guards mAreConstraintsUnmet and mFuture. */
    public final Object mLock = new Object();

    /** Whether the constraints of the delegated work became unmet. */
    public volatile boolean mAreConstraintsUnmet;

    /** The outcome of the work. */
    public final SettableFuture mFuture = new SettableFuture();

    /** Ends the work asking for a retry. */
    public void setFutureRetry() {
        // The outcome here is the string RETRY, whereas WorkManager's setFutureRetry sets the
        // future to ListenableWorker.Result.retry().
        this.mFuture.complete(RETRY);
    }

    /** A future completed by hand, or by following another future. */
    public static class SettableFuture extends CompletableFuture<Object> implements ListenableFuture<Object> {

        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenCompleteAsync((result, failure) -> listener.run(), executor);
        }

        /** Completes with the outcome of the given future once it is done. */
        public void setFuture(final ListenableFuture<?> future) {
            future.addListener(() -> {
                try {
                    complete(future.get());
                } catch (InterruptedException | ExecutionException e) {
                    completeExceptionally(e);
                }
            }, Runnable::run);
        }
    }
}
