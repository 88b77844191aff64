/*
 * Configures Firebase Remote Config at startup with a one-hour minimum fetch interval and XML
 * defaults, then starts a fetch and activate.
 */
package app.initializer

import app.R
import startup.Initializer
import android.app.Application
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlin.time.Duration.Companion.hours

class RemoteConfigInitializer : Initializer {

    override fun initialize(application: Application) {
        // All three calls return Tasks that are never awaited, so initialize returns at once and
        // failures are not observed here.
        Firebase.remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // The whole duration, in seconds, is used as the interval.
                minimumFetchIntervalInSeconds = 1.hours.inWholeSeconds
            }
        )

        // These defaults apply until fetched values are activated.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config)

        Firebase.remoteConfig.fetchAndActivate()
    }

}
