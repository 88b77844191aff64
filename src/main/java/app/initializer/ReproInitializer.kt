/*
 * Starts Repro with a token from string resources, then forwards each event from
 * notificationRepository to Repro as the push registration ID.
 */
package app.initializer

import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import startup.Initializer
import android.app.Application
import io.repro.android.Repro

class ReproInitializer(
    private val notificationRepository: app.repository2.EventBusPair,
    private val applicationWorkerScope: CoroutineScope,
) : Initializer {

    override fun initialize(application: Application) {
        Repro.setup(application, application.getString(R.string.wrg_global_repro_token))
        // Called only after setup, which Repro needs first.
        Repro.enablePushNotification()

        // Each event must be a String, because the cast throws otherwise; collection lasts as long
        // as applicationWorkerScope.
        notificationRepository.asCollector().events
            .onEach { Repro.setPushRegistrationID(it as String) }
            .launchIn(applicationWorkerScope)

    }

}
