package app.mileage.stepcount

import mileage.MonthlyStepCounts

/**
 * Builds the summary from the start and end month counts, then sends it for exchange.
 */
suspend fun NaviMileageRemoteSource.exchangeStepCount(
    startRequest: MonthlyStepCounts,
    endRequest: MonthlyStepCounts
) = buildSummary(startRequest, endRequest)
    .let { api.exchangeStepCount(summary = it) }
