/*
 * Exposes the section-list state as a flow of joined name strings by wrapping each collector in
 * JoinedSectionNameCollector, so every upstream list is converted as it arrives.
 */
package app.routesummary

import app.startup.flow.StateFlowMapper
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JoinedSectionNameFlow(private val upstream: StateFlowMapper<List<RouteUnUseSection>>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(JoinedSectionNameCollector(collector))
    }
}
