// Stand-in for firebase-config (com.google.firebase.remoteconfig), which no registry serves: hands
// out one FirebaseRemoteConfig per namespace.
package com.google.firebase.remoteconfig

import android.content.Context

class RemoteConfigComponent internal constructor(private val context: Context) {

    private val instances = HashMap<String, FirebaseRemoteConfig>()

    @Synchronized
    fun get(namespace: String): FirebaseRemoteConfig =
        instances.getOrPut(namespace) { FirebaseRemoteConfig(context) }

    companion object {
        /**
         * One component for the whole process, whereas Firebase keeps one per FirebaseApp.
         */
        private var component: RemoteConfigComponent? = null

        @JvmStatic
        @Synchronized
        fun of(context: Context): RemoteConfigComponent =
            component ?: RemoteConfigComponent(context.applicationContext).also { component = it }
    }
}
