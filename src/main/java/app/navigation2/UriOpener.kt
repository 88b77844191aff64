/*
 * Opens a UriProvider's link in an external viewing activity and calls the optional error callback
 * when no URI can be built or no activity handles it.
 */
package app.navigation2

import app.auth.pref.startActivityIfResolved
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object UriOpener {
    fun openLink(
        context: Context,
        link: UriProvider,
        errorCallback: (() -> Unit)? = null,
    ) {
        val uri = link.resolveUri(context)

        if (uri == null) {
            errorCallback?.invoke()

            return
        }

        when (link) {
            is UriProvider.PathProvider -> {
                // NEW_TASK is needed because context may not be an Activity.
                val launchIntent = Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (errorCallback != null) {
                    try {
                        context.startActivity(launchIntent)
                    } catch (e: ActivityNotFoundException) {
                        errorCallback.invoke()
                    }
                } else {
                    // Without a callback, the launch goes through startActivityIfResolved instead
                    // of catching the exception here.
                    context.startActivityIfResolved(launchIntent)
                }
            }
        }
    }
}
