/*
 * App widget provider that has Hilt inject its dependencies on the first broadcast it receives,
 * then passes each broadcast to the normal dispatch.
 */
package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

public abstract class InjectingWidgetProvider extends AppWidgetProvider {

	public volatile boolean injected = false;
	public final Object lock = new Object();

	@Override
	@CallSuper
	public void onReceive(Context context, Intent intent) {
		// Double-checked locking on a volatile flag makes injection run once, even when broadcasts
		// arrive on several threads.
		if (!injected) {
			synchronized (lock) {
				if (!injected) {
					((WidgetInjector)dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context)).inject((BaseDranoTroProvider)this);
					injected = true;
				}
			}
		}
		super.onReceive(context, intent);
	}
}
