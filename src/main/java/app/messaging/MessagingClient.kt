package app.messaging

import com.google.android.gms.tasks.Task

/**
 * Runs topic operations against the messaging backend (CallbackAdapter schedules a subscription
 * once the client is there, then starts the sync).
 */
interface MessagingClient {
    fun scheduleOperation(operation: MessagingOperation): Task<Void>

    fun startSyncIfNeeded()
}
