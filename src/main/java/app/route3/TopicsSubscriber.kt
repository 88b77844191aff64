package app.route3

/**
 * The messaging topics subscriber that SydeLiaTabHelper receives once it is created; it starts the
 * topic sync when messaging auto-init is enabled.
 */
interface TopicsSubscriber {
    fun startTopicsSyncIfNecessary()
}
