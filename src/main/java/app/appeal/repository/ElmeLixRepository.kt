/*
 * Fetches a list from the data source on each fetch call and publishes the result through a shared
 * flow; both adapter methods return this instance.
 */
package app.appeal.repository

import app.activity.ApiResult
import appeal.ElmeLixFetcher
import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix
import kotlinx.coroutines.flow.MutableSharedFlow

class ElmeLixRepository(
    private val dataSource: ElmeLixFetcher
): ElmeLixAdapter{

    /**
     * With no replay or buffer, a result emitted while nothing collects is dropped, and emit
     * suspends until every current collector takes it.
     */
    internal val frameFlow =
        MutableSharedFlow<ApiResult<List<ElmeLix>>>()

    suspend fun fetchCalreTiaElmeLix() {
        frameFlow.emit(dataSource.fetchAppealFrames())
    }

    override fun asElmeLixRepository(): ElmeLixRepository = this
    override fun asElmeLixSource(): ElmeLixRepository = this


}
