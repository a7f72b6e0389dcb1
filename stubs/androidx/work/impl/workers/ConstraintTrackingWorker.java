// Stand-in for WorkManager's ConstraintTrackingWorker, with its members under the names of the build the code
// was recovered from (no release has them): a lock, the "constraints unmet" flag and the settable outcome of
// the work, which either follows the delegated work's future or asks for a retry.
package androidx.work.impl.workers;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {

    /** The outcome asking for the work to be run again later. */
    public static final String RETRY = "retry";

    /** Guards h and i. */
    public final Object g = new Object();

    /** Whether the constraints of the delegated work became unmet. */
    public volatile boolean h;

    /** The outcome of the work. */
    public final Outcome i = new Outcome();

    /** Ends the work asking for a retry. */
    public void b() {
        this.i.complete(RETRY);
    }

    /** A future completed by hand, or by following another future. */
    public static class Outcome extends CompletableFuture<Object> implements d.d.c.a.a.a<Object> {

        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenCompleteAsync((result, failure) -> listener.run(), executor);
        }

        /** Completes with the outcome of the given future once it is done. */
        public void m(final d.d.c.a.a.a<?> future) {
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
