/*
 * Builds the same start/end step-count summary, adds the initialLaunchedStepCount flag as text,
 * and requests the top data through ApiCall, which yields an ApiResult<String>.
 */
package app.mileage.stepcount

import app.activity.ApiResult
import app.mapper.ApiCall
import mileage.MonthlyStepCounts

suspend fun StepCountRepository.fetchStepCountTop(
    startRequest: MonthlyStepCounts,
    endRequest: MonthlyStepCounts,
    initialLaunchedStepCount: Boolean,
): ApiResult<String> = StepCountRepository.buildSummary(this, startRequest, endRequest)
    .plus("initialLaunchedStepCount" to initialLaunchedStepCount.toString())
    .let { summary -> ApiCall.call { api.fetchStepCountTop(summary) } }
