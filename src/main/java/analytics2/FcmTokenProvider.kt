/*
 * Fetches the current Firebase Cloud Messaging token, returning null instead of throwing when the
 * fetch fails.
 */
package analytics2

import app.api3.ResultProducer
import kotlinx.coroutines.tasks.await
import com.google.firebase.messaging.FirebaseMessaging

class FcmTokenProvider : ResultProducer {
    override suspend fun produce(): String? = runCatching {
        FirebaseMessaging.getInstance().token.await()
    }.getOrNull()
}
