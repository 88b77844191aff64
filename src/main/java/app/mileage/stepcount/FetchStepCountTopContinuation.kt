package app.mileage.stepcount

import mileage.MonthlyStepCounts

/**
 * Same summary as exchange, plus the flag sent as text "true" or "false".
 */
suspend fun NaviMileageRemoteSource.fetchStepCountTop(
    startRequest: MonthlyStepCounts,
    endRequest: MonthlyStepCounts,
    initialLaunchedStepCount: Boolean,
) = buildSummary(startRequest, endRequest)
    .plus("initialLaunchedStepCount" to initialLaunchedStepCount.toString())
    .let { api.fetchStepCountTop(summary = it) }
