/*
 * Base for Runnable tasks that post themselves to a Handler on the main looper, so each call to
 * schedule runs the subclass's run on the main thread after delayMillis milliseconds.
 */
package app.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class HandlerTask implements Runnable {
	public final Context context;
	public int delayMillis = 0;
    public Handler handler = null;
	
	public HandlerTask(final Context context_) {
		super();

        // store context
        context = context_;
        // create handler
        handler = new Handler(Looper.getMainLooper());
	}

	public final void schedule() {
        // delegate execution to handler
        handler.postDelayed(this, delayMillis);
	}
}
