package remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Reads Remote Config values: the last activated fetch, or the XML defaults until one has been
 * activated (RemoteConfigInitializer sets them up at start).
 */
class RemoteConfigUseCase(
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
) {
    /**
     * The use case is its own repository; callers read values through this.
     */
    fun getRepository(): RemoteConfigUseCase = this

    fun getBoolean(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.key)

    fun getString(key: RemoteConfigKey): String = remoteConfig.getString(key.key)
}
