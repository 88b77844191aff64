package app.appeal.repository

import app.activity.ApiResult
import appeal.ElmeLixFetcher
import kotlinx.coroutines.flow.MutableSharedFlow

class ElmeLixRepository(
    private val dataSource: ElmeLixFetcher
): ElmeLixAdapter{

    /**
     * With no replay, a result emitted while nothing collects is lost.
     */
    private val frameFlow =
        MutableSharedFlow<ApiResult>()

    suspend fun fetchCalreTiaElmeLix() {
        frameFlow.emit(dataSource.fetchAppealFrames())
    }

    override fun asElmeLixRepository(): ElmeLixRepository = this
    override fun asElmeLixSource(): ElmeLixRepository = this


}
