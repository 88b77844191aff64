/*
 * Invoking it loads the schedule from the repository's setting data source.
 */
package app.zalvelix

class FindAllSettingsCoroutine internal constructor(
    private val repository: DranoTroRepositoryImpl,
) {

    suspend operator fun invoke() =
        repository.settingDataSource.loadSchedule()

}
