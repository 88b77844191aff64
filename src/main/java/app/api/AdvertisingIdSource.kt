package app.api

import android.content.Context
import appeal.StringFetcher
import com.adjust.sdk.Adjust
import com.adjust.sdk.OnDeviceIdsRead
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdvertisingIdSource(
    val context: Context,
) : StringFetcher {

    override suspend fun fetch(): String? {
        // Suspends until Adjust reports the Google ad ID; if the callback never fires, fetch never
        // returns.
        return suspendCoroutine { continuation ->
            Adjust.getGoogleAdId(context, AdIdReadCallback(continuation))
        }
    }

    override fun getLabel(): String? {
        return Adjust.getAdid()
    }

    class AdIdReadCallback(
        val continuation: Continuation<String?>,
    ) : OnDeviceIdsRead {
        override fun onGoogleAdIdRead(googleAdId: String?) {
            // A continuation may be resumed only once, so a second callback would throw. Adjust
            // reports null when the device has no ad ID; the caller then skips the login.
            continuation.resume(googleAdId)
        }
    }
}
