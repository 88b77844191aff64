// Stand-in for firebase-inappmessaging, which no registry serves: its component registrar, which
// registers no component, since no in-app messages are fetched or shown here; the factory
// ListenerAdapter calls makes nothing.
package com.google.firebase.inappmessaging

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentRegistrar

class FirebaseInAppMessagingRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = emptyList()

    fun providesFirebaseInAppMessaging(container: ComponentContainer): Any? = null
}
