package app.zalvelix

import java.time.LocalDateTime

/**
 * Invoking it passes the widget ID and next fetch time to the setting data source's
 * fetchDepartures and returns nothing.
 */
class UpdateNextFetchTimeCoroutine internal constructor(
    private val repository: DranoTroRepositoryImpl,
    private val widgetId: Int,
    private val nextFetchTime: LocalDateTime
) {

    suspend operator fun invoke() {
        repository.settingDataSource.fetchDepartures(widgetId, nextFetchTime)
    }

}
