/*
 * Carries a result callback across processes as a Parcelable. Writing it to a parcel lazily
 * creates a binder stub that forwards incoming results to onReceiveResult, and reading it back
 * yields an instance whose receiver is that stub when it is local, or a proxy that sends results
 * over the binder. send routes a result through whichever receiver is set.
 */
package resultreceiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(Parcel parcel) {
            ResultReceiver resultReceiver = new ResultReceiver();
            IBinder readStrongBinder = parcel.readStrongBinder();
            int firstCode = ResultReceiverInterface.Stub.FIRST_CODE;
            ResultReceiverInterface resultReceiverInterface = null;
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR);
                // A local stub is used directly, so calls skip parceling, while a remote binder is
                // wrapped in a Proxy that marshals each call.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultReceiverInterface)) {
                    ResultReceiverInterface.Stub.Proxy proxy = new ResultReceiverInterface.Stub.Proxy();
                    proxy.remote = readStrongBinder;
                    resultReceiverInterface = proxy;
                } else {
                    resultReceiverInterface = (ResultReceiverInterface) queryLocalInterface;
                }
            }
            // A null binder leaves receiver null, and send on the result then does nothing.
            resultReceiver.receiver = resultReceiverInterface;
            return resultReceiver;
        }

        public final Object[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    public ResultReceiverInterface receiver;

    // Does nothing by default, and results reach it only through this instance's own stub.
    public void onReceiveResult(int resultCode, Bundle resultData) {}

    public final class MyResultReceiver extends ResultReceiverInterface.Stub {
        public MyResultReceiver() {
            attachInterface(this, ResultReceiverInterface.DESCRIPTOR);
        }

        public final void onResult(int resultCode, Bundle resultData) {
            ResultReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final void send(int resultCode, Bundle resultData) {
        ResultReceiverInterface resultReceiverInterface = this.receiver;
        if (resultReceiverInterface != null) {
            // A RemoteException from the call is caught and dropped, so send gives no sign of a
            // failed delivery.
            try {
                resultReceiverInterface.onResult(resultCode, resultData);
            } catch (RemoteException unused) {
            }
        }
    }

    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        synchronized (this) {
            // The lock makes concurrent writes create only one stub, so every parcel written from
            // this instance carries the same binder.
            if (this.receiver == null) {
                this.receiver = new MyResultReceiver();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
