/*
 * Turns each emitted list of unused route sections into one string of their names joined with ", "
 * and passes it downstream; for example, sections A and B emit "A, B".
 */
package app.routesummary

import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import kotlinx.coroutines.flow.FlowCollector

class JoinedSectionNameCollector<T>(private val upstream: FlowCollector<String>) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(sections: T) {
        val name = (sections as List<RouteUnUseSection>).joinToString(transform = SectionNameSelector)
        upstream.emit(name)
    }
}
