package app.evtatec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiver;

/**
 * Hilt base of the transfer alarm receiver: the first broadcast injects the receiver through the
 * application's component before the receiver handles it.
 */
public abstract class BaseAlarmReceiver extends BroadcastReceiver {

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
					((EvtaTecReceiverInjector) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context)).injectEvtaTecReceiver((EvtaTecReceiver) this);
					injected = true;
				}
			}
		}
	}
}
