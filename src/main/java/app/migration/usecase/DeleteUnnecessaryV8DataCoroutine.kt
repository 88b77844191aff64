/*
 * Clears leftover V8 data from the secondary repository, gated by a caller flag and the primary
 * repository's migration status. Each data kind is cleared in its own coroutine in the receiver
 * scope, while the migration status is cleared inline.
 */
package app.migration.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.deleteUnnecessaryV8DataCoroutine(
    useCase: V8UnnecessaryDataUseCase,
    checkFirst: Boolean
) {
    // A false flag skips all clearing.
    if (!checkFirst) {
        return
    }

    // When the primary status source reports isBusAllowed as true, nothing is cleared.
    if (useCase.unnecessaryDataRepository.primary()
            .v8MigrationStatusDataSource.isBusAllowed()
    ) {
        return
    }

    // These jobs are children of the receiver scope, so this function does not wait for them to
    // finish.
    launch { useCase.unnecessaryDataRepository.secondary().clearCookies() }
    launch { useCase.unnecessaryDataRepository.secondary().clearRouteHistory() }
    launch { useCase.unnecessaryDataRepository.secondary().clearUserInfo() }
    launch { useCase.unnecessaryDataRepository.secondary().clearLegacyData() }
    launch { useCase.unnecessaryDataRepository.secondary().clearNtCookies() }
    launch { useCase.unnecessaryDataRepository.secondary().clearAuthData() }
    launch { useCase.unnecessaryDataRepository.secondary().clearTempFiles() }
    launch { useCase.unnecessaryDataRepository.secondary().clearAppCache() }
    launch { useCase.unnecessaryDataRepository.secondary().clearUuid() }
    launch { useCase.unnecessaryDataRepository.secondary().clearMapConfig() }
    launch { useCase.unnecessaryDataRepository.secondary().clearUserData() }
    launch { useCase.unnecessaryDataRepository.secondary().clearSearchConditions() }
    launch { useCase.unnecessaryDataRepository.secondary().clearPoiHistory() }
    launch { useCase.unnecessaryDataRepository.secondary().clearSettings() }

    // Runs without waiting for the launched jobs, so it may finish before them.
    useCase.unnecessaryDataRepository.secondary().clearV8MigrationStatus()
}
