/*
 * Suspending function object that bundles a flag and a location mode into a Pair; PAIR_FACTORY is
 * one shared instance.
 */
package app.mapui.coroutine

import app.map3.LocationMode

internal class PairConstructorReference : suspend (Boolean, LocationMode) -> Pair<Boolean, LocationMode> {
    companion object {
        @kotlin.jvm.JvmField
        val PAIR_FACTORY = PairConstructorReference()
    }

    override suspend fun invoke(first: Boolean, second: LocationMode): Pair<Boolean, LocationMode> =
        Pair(first, second)
}
