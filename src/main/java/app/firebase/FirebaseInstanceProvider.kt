/*
 * Looks up the default FirebaseApp's Remote Config instance registered under "firebase" again on
 * each read, since the getter has no backing field.
 */
package app.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigComponent

object FirebaseInstanceProvider {

    val firebaseRef: FirebaseRemoteConfig
        get() = FirebaseApp.getInstance()
                .get(RemoteConfigComponent::class.java)
                .get("firebase")

}
