/*
 * Suspends until the diagram, POI and route deletions all finish; awaitAll rethrows the first
 * failure.
 */
package app.history.home

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

class DeleteAllHistoriesLambda(private val diagramDeferred: Deferred<Unit>,private val poiDeferred: Deferred<Unit>,private val routeDeferred: Deferred<Unit>) {
    suspend operator fun invoke(){
        awaitAll(diagramDeferred, poiDeferred,routeDeferred)
    }
}
