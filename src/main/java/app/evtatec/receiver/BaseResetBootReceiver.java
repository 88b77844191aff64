package app.evtatec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiver;

/**
 * Hilt base of the receiver that sets the transfer alarms again after a reboot or an update: the
 * first broadcast injects the receiver through the application's component.
 */
public abstract class BaseResetBootReceiver extends BroadcastReceiver {

	/**
	 * volatile so that a thread that sees true also sees the injected fields.
	 */
	public volatile boolean injected = false;
	public final Object lock = new Object();

	@Override
	@CallSuper
	public void onReceive(Context context, Intent intent) {
		if (!injected) {
			synchronized (lock) {
				if (!injected) {
					((EvtaTecResetBootReceiverInjector) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context)).injectEvtaTecResetBootReceiver((EvtaTecResetBootReceiver) this);
					injected = true;
				}
			}
		}
	}
}
