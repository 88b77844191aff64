package app.auth5

import app.convert.CourseType
import app.convert.HeaderField
import app.convert.PaymentType
import auth2.ServiceLocator

class HeaderRepository(private val responseHeaderDataSource: ServiceLocator) : AuthRepositoryProviders {
    /**
     * Both accessors return this same instance, so local and remote callers share one
     * ServiceLocator.
     */
    override fun getLocalRepository(): HeaderRepository = this
    override fun getRemoteRepository(): HeaderRepository = this

    suspend fun prefetch(page: String) {
        responseHeaderDataSource.fetchPage(page)
    }

    /**
     * Calls go out in HeaderField.entries order, not the map's insertion order. A field absent
     * from the map still gets its call, with a null value.
     */
    suspend fun sendHeaders(headers: LinkedHashMap<HeaderField, String>) {
        for (field in HeaderField.entries) {
            val value = headers[field]
            when (field) {
                // PAGE is the only field skipped when its value is null or empty.
                HeaderField.PAGE -> if (!value.isNullOrEmpty()) responseHeaderDataSource.fetchPage(value)
                HeaderField.QUERY -> responseHeaderDataSource.fetchSuggestions(value)
                HeaderField.DETAIL -> responseHeaderDataSource.fetchDetail(value)
                HeaderField.CARD -> responseHeaderDataSource.submitRequest(PaymentType.parse(value))
                HeaderField.USER_ID -> responseHeaderDataSource.loadUser(value)
                HeaderField.REMOVE -> responseHeaderDataSource.deleteItem(value)
                HeaderField.COURSE -> responseHeaderDataSource.observeEvents(CourseType.parse(value))
            }
        }
    }
}
