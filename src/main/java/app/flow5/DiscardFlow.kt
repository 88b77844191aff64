/*
 * Collects the wrapped MapFlow through AnnotationPoiEmitter, so downstream receives Poi objects
 * built from annotation data.
 */
package app.flow5

import app.auth.pref.MapFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscardFlow(private val upstream: MapFlow) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AnnotationPoiEmitter(collector))
    }
}
