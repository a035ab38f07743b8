package dl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISupplementaryDid extends IInterface {


    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ISupplementaryDid {

        public Stub() {

        }

        /**
         * Cast an IBinder object into an ISupplementaryDid interface,
         * generating a proxy if needed.
         */
        public static ISupplementaryDid asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check.
            if ((obj == null)) {
                return null;
            }

            // This descriptor must match the remote service's. A local binder registered under it
            // is returned directly, with no proxy.
            IInterface iin = obj.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");

            if (((iin != null) && (iin instanceof ISupplementaryDid))) {
                return (ISupplementaryDid) iin;
            }

            // The proxy only wraps the binder and declares no calls beyond asBinder.
            return new ISupplementaryDid.Stub.Proxy(obj);
        }

        /**
         * Proxy for a remote ISupplementaryDid.
         */
        public static class Proxy implements ISupplementaryDid {
            public IBinder mRemote;

            /**
             * Instantiates a new Proxy.
             */
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }

    }


}
