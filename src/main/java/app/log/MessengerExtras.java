/*
 * Reads the client callback Messenger extra from an Intent, getting null when it is absent or not
 * a Messenger.
 */
package app.log;

import android.content.Intent;
import android.os.Messenger;

public final class MessengerExtras {

    public static Object getClientMessenger(Intent message) {
        return message.getParcelableExtra("ClientCallbackMessenger",Messenger.class);
    }

}
