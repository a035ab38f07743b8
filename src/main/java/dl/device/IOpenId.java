package dl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenId extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IOpenId {

        public Stub() {

        }

        /**
         * Cast an IBinder object into an IOpenId interface,
         * generating a proxy if needed.
         */
        public static IOpenId asInterface(IBinder obj) {
            // Without a binder there is no interface, so null is returned and no proxy is built.
            if ((obj == null)) {
                return null;
            }

            // Only a local object registered under this descriptor that also implements IOpenId is
            // used directly. Anything else is proxied.
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");

            if (((iin != null) && (iin instanceof IOpenId))) {
                return (IOpenId) iin;
            }

            return new Proxy(obj);
        }

        /**
         * Proxy for a remote IOpenId.
         */
        public static class Proxy implements IOpenId {
            /**
             * Kept exactly as passed in, and asBinder returns this same binder.
             */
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
