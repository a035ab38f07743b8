/*
 * Binder interface for an identifier service, in the usual AIDL shape. Stub.asInterface returns
 * the in-process implementation when the binder holds one, otherwise a Proxy wrapping the remote
 * binder. The Proxy declares no transaction methods, so it only exposes the binder.
 */
package dl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MsaIdInterface extends IInterface {
    static abstract class Stub extends Binder implements MsaIdInterface {
        /**
         * Null in gives null out; the local lookup uses the descriptor com.bun.lib.MsaIdInterface.
         */
        public static MsaIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (queryLocalInterface != null && queryLocalInterface instanceof MsaIdInterface) {
                return (MsaIdInterface) queryLocalInterface;
            }
            // Cross-process or foreign binders are wrapped rather than cast.
            return new Proxy(iBinder);
        }

        public static class Proxy implements MsaIdInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
