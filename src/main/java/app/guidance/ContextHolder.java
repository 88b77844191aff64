/*
 * Holds the application context of the given context, never the context itself.
 */
package app.guidance;

import android.content.Context;

import androidx.annotation.NonNull;

/** アプリケーションコンテキストを保持 */
public final class ContextHolder {

	public final Context appContext;

	public ContextHolder(@NonNull final Context context) {
		appContext = context.getApplicationContext();
	}
}
