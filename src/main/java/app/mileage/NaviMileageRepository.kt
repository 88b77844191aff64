package app.mileage

import app.data.DataGateway
import app.model.StringGetter
import kotlinx.coroutines.flow.MutableSharedFlow

class NaviMileageRepository(
    private val naviMileageDataSource: DataGateway
) : ConfigProvider {

    /**
     * Both config getters return this same instance.
     */
    override fun getDefaultConfig(): NaviMileageRepository {
        return this
    }

    /**
     * With no replay or buffer, a result emitted while nothing collects is dropped, and emit waits
     * until every active collector takes it.
     */
    private val exchangeResults = MutableSharedFlow<MyEntity>()
    private val fetchResults = MutableSharedFlow<MyEntity>()

    suspend fun exchangeStepCount(param : StringGetter, customTags : StringGetter) {
        exchangeResults.emit(
            naviMileageDataSource.loadItems(param, customTags)
        )
    }

    suspend fun fetchStepCountTop(param : StringGetter, customTags : StringGetter, isFetchOrExchange : Boolean) {
        fetchResults.emit(naviMileageDataSource.saveItems(param, customTags, isFetchOrExchange))
    }

    override fun getRemoteConfig(): NaviMileageRepository {
        return this
    }
}
