package app.usecase

import app.repository2.EventBusPair

class NotificationUseCase(
    private val notificationRepository: EventBusPair,
) : ProviderSource {

    /**
     * The token is sent as an event on the repository's collector.
     */
    suspend fun updateNotificationToken(token: String) {
        notificationRepository.asCollector().emitEvent(token)
    }

    override fun getProvider(): NotificationUseCase = this
}
