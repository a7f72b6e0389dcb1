// Stand-in for Guava's ListenableFuture under the name the recovered code uses for it: a future that runs
// listeners once it is done.
package d.d.c.a.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a<V> extends Future<V> {

    /** Runs the listener on the executor once the future is done (at once if it already is). */
    void addListener(Runnable listener, Executor executor);
}
