/*
 * Wraps a data gateway so that each call's result is published on a shared flow instead of being
 * returned. Exchange results go to one stream and fetch results to another. Both config getters
 * return the repository itself.
 */
package app.mileage

import app.data.DataGateway
import app.activity.ApiResult
import mileage.MonthlyStepCounts
import kotlinx.coroutines.flow.MutableSharedFlow

class NaviMileageRepository(
    private val naviMileageDataSource: DataGateway
) : ConfigProvider {

    override fun getDefaultConfig(): NaviMileageRepository {
        return this
    }

    /**
     * With no replay or buffer, a result emitted while nobody collects is dropped, so collectors
     * must subscribe before calling.
     */
    val exchangeResults = MutableSharedFlow<ApiResult<String>>()
    val fetchResults = MutableSharedFlow<ApiResult<String>>()

    suspend fun exchangeStepCount(param : MonthlyStepCounts, customTags : MonthlyStepCounts) {
        exchangeResults.emit(
            naviMileageDataSource.loadItems(param, customTags)
        )
    }

    suspend fun fetchStepCountTop(param : MonthlyStepCounts, customTags : MonthlyStepCounts, isFetchOrExchange : Boolean) {
        fetchResults.emit(naviMileageDataSource.saveItems(param, customTags, isFetchOrExchange))
    }

    override fun getRemoteConfig(): NaviMileageRepository {
        return this
    }
}
