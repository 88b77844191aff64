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
        // Neither call is awaited, so they may still be pending when initialize returns.
        Firebase.remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Only the seconds component of the duration is used as the interval.
                1.hours.toComponents { _, _, seconds, _ -> minimumFetchIntervalInSeconds = seconds.toLong() }
            }
        )

        // The XML defaults supply values before any fetch has completed.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config)

        Firebase.remoteConfig.fetchAndActivate()
    }

}
