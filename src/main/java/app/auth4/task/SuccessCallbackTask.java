/*
 * Posted to the main looper by AuthManager.postResultCallback. It calls the listener's onSuccess
 * when the result code is 0, and onFailure with the result for any other code.
 */
package app.auth4.task;

import android.net.Uri;
import app.auth4.LolaLoginHelper;

public final class SuccessCallbackTask implements Runnable {
    public final LolaLoginHelper.LoginError result;
    public final LolaLoginHelper.LoginCallback listener;

    public SuccessCallbackTask(LolaLoginHelper.LoginError pair, LolaLoginHelper.LoginCallback callback, Uri uri) {
        this.result = pair;
        this.listener = callback;
    }

    @Override
    public final void run() {
        LolaLoginHelper.LoginError result = this.result;
        int code = result.code;

        LolaLoginHelper.LoginCallback listener = this.listener;
        if (code == 0) {
            listener.onSuccess();
        } else {
            listener.onFailure(result);
        }
    }
}
