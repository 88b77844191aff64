package repository.analytics

/** Where the app's analytics go: events, user profile items and caught exceptions. */
interface AnalyticsEventRepository {
    fun asReporter(): AnalyticsReporter

    /** The reporter that caught exceptions are logged to. */
    fun exceptionLogger(): AnalyticsReporter = asReporter()
}
