/*
 * Defines the one-method binder contract that ResultReceiver uses to pass a result code and
 * optional Bundle across processes. Stub is the receiving side, decoding transactions into
 * onResult, and Proxy is the sending side, encoding onResult into a transaction; both must agree
 * on DESCRIPTOR, transaction code 1 and field order.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public interface ResultReceiverInterface extends IInterface {
    // Each '$' becomes '.', so the token Proxy writes and Stub checks is the dotted form.
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    abstract class Stub extends Binder implements ResultReceiverInterface {
        public static final int FIRST_CODE = 0;

        public static final class Proxy implements ResultReceiverInterface {
            public IBinder remote;

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(ResultReceiverInterface.DESCRIPTOR);
                    parcel.writeInt(resultCode);
                    // A 1 or 0 flag precedes the Bundle so the receiver knows whether to read one,
                    // and a null Bundle arrives as null.
                    if (resultData != null) {
                        parcel.writeInt(1);
                        resultData.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // one-way transaction with code 1
                    this.remote.transact(1, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }
        }

        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = ResultReceiverInterface.DESCRIPTOR;
            // Only codes from 1 to 16777215 have their interface token checked, and code
            // 1598968902 is answered with the descriptor alone.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }
            if (code == 1598968902) {
                reply.writeString(str);
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Arguments are read left to right, so the result code comes first, then the presence
            // flag, then the Bundle, matching Proxy's write order.
            onResult(data.readInt(), (Bundle) (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null));
            return true;
        }
    }

    void onResult(int resultCode, Bundle resultData) throws RemoteException;
}
