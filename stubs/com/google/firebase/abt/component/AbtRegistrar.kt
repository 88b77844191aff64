// Stand-in for firebase-abt (A/B testing), which no registry serves: a is the registrar's factory
// body for the A/B testing component; no experiments are fetched or applied here, so it builds
// nothing.
package com.google.firebase.abt.component

import com.google.firebase.components.ComponentContainer

class AbtRegistrar {
    companion object {
        @JvmStatic
        fun a(container: ComponentContainer): Any? = null
    }
}
