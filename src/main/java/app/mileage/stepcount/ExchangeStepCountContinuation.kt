/*
 * Builds a summary from the start and end monthly step counts and sends it to the exchange
 * endpoint through ApiCall.
 */
package app.mileage.stepcount

import app.mapper.ApiCall
import mileage.MonthlyStepCounts

suspend fun StepCountRepository.exchangeStepCount(
    startRequest: MonthlyStepCounts,
    endRequest: MonthlyStepCounts
) = StepCountRepository.buildSummary(this, startRequest, endRequest)
    .let { summary -> ApiCall.call { api.exchangeStepCount(summary) } }
