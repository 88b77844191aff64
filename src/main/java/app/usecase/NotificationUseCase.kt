package app.usecase

import app.repository2.EventBusPair

class NotificationUseCase(
    private val notificationRepository: EventBusPair,
) : ProviderSource {

    /**
     * The token is stored through saveTags on the repository's collector.
     */
    suspend fun updateNotificationToken(token: String) {
        notificationRepository.asCollector().saveTags(token)
    }

    override val provider: NotificationUseCase
        get() = this
}
