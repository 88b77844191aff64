/*
 * Forwards header values to a ServiceLocator data source, one data source call per header field.
 * sendHeaders walks the HeaderField entries in their declared order and looks up each field's
 * value in the given map. Payment and course values go through their fromValue functions first,
 * and the others are passed as they are. prefetch hands a page string straight to fetchPage, the
 * same call NT_COOKIE uses.
 */
package app.auth5

import com.lanretix.naviwalkplus.domainmodel.auth.HeaderField
import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
import auth2.ServiceLocator

class HeaderRepository(val responseHeaderDataSource: ServiceLocator) : AuthRepositoryProviders {
    /**
     * Both provider methods return this same instance, so the local and remote lookups share one
     * object and its data source.
     */
    override fun getLocalRepository(): HeaderRepository = this
    override fun getRemoteRepository(): HeaderRepository = this

    suspend fun prefetch(page: String) {
        responseHeaderDataSource.fetchPage(page)
    }

    suspend fun sendHeaders(headers: Map<HeaderField, String>) {
        // Iterating the enum entries rather than the map keys means a field missing from the map
        // is still dispatched, with a null value, to every call except the NT_COOKIE one.
        for (field in HeaderField.entries) {
            val value = headers[field]
            when (field) {
                // NT_COOKIE is the only field skipped when its value is null or empty.
                HeaderField.NT_COOKIE -> if (!value.isNullOrEmpty()) responseHeaderDataSource.fetchPage(value)
                HeaderField.AUTH_TOKEN -> responseHeaderDataSource.fetchSuggestions(value)
                HeaderField.USER_AID -> responseHeaderDataSource.fetchDetail(value)
                HeaderField.PAYMENT_TYPE -> responseHeaderDataSource.submitRequest(PaymentType.fromValue(value))
                HeaderField.TOKEN_JTI -> responseHeaderDataSource.loadUser(value)
                HeaderField.TOKEN_EXPIRES -> responseHeaderDataSource.deleteItem(value)
                HeaderField.COURSE_TYPE -> responseHeaderDataSource.observeEvents(CourseType.fromValue(value))
            }
        }
    }
}
