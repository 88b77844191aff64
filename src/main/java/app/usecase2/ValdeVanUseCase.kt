/*
 * Coordinates bookmark changes and queries over a repository pair. Insert and delete run on
 * secondFlow() under the injected dispatcher, while the result streams and the bookmark list are
 * read from firstFlow(). Before inserting, the use case checks a free user's bookmark count. A
 * refused insert emits a tagged limit error on a private shared flow, and the insert result stream
 * merges that flow in.
 */
package app.usecase2

import app.activity.ApiResult
import app.activity.Placeholder
import app.routesummary.MappingFlow
import app.diagram3.ArgFlow
import app.location.RegisterError
import app.route.bookmark.ValdeVan
import app.repository2.LocationStatePair
import app.repository2.EventFlowPair as ValdeVanRepositoryPair
import app.diagram.sydelia.SwitchingFlow
import app.transit.request.ValdeVanRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow as toLiveEvent
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

class ValdeVanUseCase(
    private val repository: ValdeVanRepositoryPair,
    private val memberStateRepository: LocationStatePair,
    private val dispatcher: CoroutineDispatcher,
) : EventFlowPair {

    /**
     * It has no replay by default, so a limit error emitted while nothing collects the insert
     * result stream is lost.
     */
    private val eventChannel = MutableSharedFlow<ApiResult<Unit>>()

    override fun getEventFlow(): ValdeVanUseCase = this

    override fun getEventStatusFlow(): ValdeVanUseCase = this

    suspend fun delete(bookmark: ValdeVan, callTag: Placeholder) {
        withContext(dispatcher) {
            repository.secondFlow().deleteBookmark(bookmark, callTag)
        }
    }

    // 呼び出し結果監視ストリーム
    fun getDeleteResultStream(callTag: Placeholder) : ArgFlow {
        // Delete outcomes are read from firstFlow's deleteEvents through asSharedFlow, although
        // the deletes themselves go through secondFlow.
        return ArgFlow(repository.firstFlow().deleteEvents.toLiveEvent(), callTag, 1)
    }

    // 結果監視ストリーム取得
    fun getInsertResultStream(callTag: Placeholder) : MappingFlow {
        // Merges repository insert results with the locally emitted limit errors before the
        // callTag is applied.
        val filtered = app.usecase2.MappingFlow(
            merge(repository.firstFlow().insertEvents
                .toLiveEvent(), eventChannel),
            callTag,
            0,
        )
        return MappingFlow(filtered, 3)
    }

    /**
     * The empty, membership and list streams all read the same firstFlow bookmark list flow.
     */
    fun getIsBookmarkEmptyStream() : FilteringFlow {
        return FilteringFlow(
            repository
                .firstFlow()
                .dataSource
                .dataSource
        )
    }

    fun getIsBookmarkStream(bookmarkName: String) : Flow<Any?> {
        return SwitchingFlow(
            repository
                .firstFlow()
                .dataSource
                .dataSource,
            bookmarkName,
            1,
        )
    }

    fun getBookmarks() : Flow<List<ValdeVan>> {
        return repository.firstFlow()
            .dataSource
            .dataSource
    }

    suspend fun insert(bookmark: ValdeVanRequest, bookmarkName: String?, byPassLimitCheck: Boolean, callTag: Placeholder) {
        withContext(dispatcher) {
            var shouldInsert = true
            // When byPassLimitCheck is true, neither the member type nor the count is read.
            if (!byPassLimitCheck) {
                // フリーユーザーの場合、登録上限（3）を超える登録（4件目以降）は入れない
                // 上限を超える処理を呼び出した場合上限エラーを返す
                val memberType = memberStateRepository.primaryLocation().memberStateDataSource.getMemberType()
                val bookmarkCount = repository.firstFlow().dataSource.getItemCount()
                // A free user holding 3 to 49 bookmarks is refused: with 2 the insert proceeds,
                // and with 3 an OVER_FREE_USER_LIMIT error is emitted. A count of 50 or more falls
                // outside the range, so it reaches insertBookmark with LIMIT_GLOBAL.
                if (memberType.isFreeUser() && (bookmarkCount in ValdeVanUseCase.LIMIT_FOR_FREE_USER..<ValdeVanUseCase.LIMIT_GLOBAL)) {
                    shouldInsert = false
                    // 上限エラーを返す
                    val result = ApiResult.ErrorResult(RegisterError.LimitError(RegisterError.LimitReason.OVER_FREE_USER_LIMIT), null).withTag(callTag)
                    eventChannel.emit(result)
                }
            }
            if (shouldInsert) {
                // フリーユーザーかつ呼び出し上限未満の場合、またはプレミア会員の場合は登録処理を呼び出す
                repository.secondFlow().insertBookmark(bookmark, bookmarkName, ValdeVanUseCase.LIMIT_GLOBAL, callTag)
            }
        }
    }

    companion object {
        // フリーユーザーの登録上限
        private const val LIMIT_FOR_FREE_USER: Int = 3
        // 登録キャップ枠
        private const val LIMIT_GLOBAL: Int = 50
    }
}
