/*
 * Contract for binding a service with a client Messenger and a ServiceConnection.
 */
package app.log;

import android.content.ServiceConnection;
import android.os.Messenger;

public interface ServiceBinder {

    void bindService(Messenger messenger, ServiceConnection connection);

}
