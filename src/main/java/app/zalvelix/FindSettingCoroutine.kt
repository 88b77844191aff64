package app.zalvelix

/**
 * Invoking it returns the setting data source's schedule for the settingId fixed at construction.
 */
class FindSettingCoroutine internal constructor(
    private val repository: DranoTroRepositoryImpl,
    private val settingId: Int
) {

    suspend operator fun invoke() =
        repository.settingDataSource.getSchedule(settingId)

}
