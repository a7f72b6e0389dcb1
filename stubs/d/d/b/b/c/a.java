// Stand-in for the Play Services object wrapper interface (a binder interface) under the name of the build the
// code was recovered from, with a_2.K1 turning a binder into it.
package d.d.b.b.c;

import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {

    abstract class a_2 {

        private static final String DESCRIPTOR = "d.d.b.b.c.a";

        /** The interface behind the binder: the local object when in this process, else one wrapping the binder. */
        public static a K1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a) {
                return (a) local;
            }
            return () -> binder;
        }
    }
}
