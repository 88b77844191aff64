/*
 * Stateless transform passed to joinToString to pick each unused section's name.
 */
package app.routesummary

import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection

object SectionNameSelector : Function1<RouteUnUseSection, String> {
    override fun invoke(section: RouteUnUseSection) = section.name
}
