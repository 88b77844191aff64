/*
 * Migrates route search history from the v8 data source into the current route history repository,
 * and skips the work when the primary source's migration status is visible. Inside the dispatcher
 * it loads v8 history and favorite routes concurrently. It fills only the free slots of a
 * ten-entry store with the newest items, and rebuilds each item's request from JSON values packed
 * into its query string. Exceptions are gathered between clearExceptions and reportExceptions, and
 * the v8 routes are cleared only when the block ends in Success.
 */
package app.migration

import android.net.Uri
import app.activity.ApiResult
import app.migration.v8.DualSourceC
import app.zensanor.Result
import app.usecase2.UseCaseFlowPair
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryItem
import com.lanretix.naviwalkplus.v8Zensanor.usecase.model.V8ZensanorRouteRequestPoi
import domain.repository.RouteSearchRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import repository.analytics.AnalyticsEventRepository
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * v8の経路検索履歴情報移行.
 *
 * @param v8UserDataRepository [DualSourceC].
 * @param routeHistoryDataSource [RouteSearchRepository].
 * @param routeSearchConditionUseCase [UseCaseFlowPair].
 * @param dispatcher [CoroutineDispatcher].
 * @param analyticsEventRepository [AnalyticsEventRepository].
 */
class RouteHistoryMigrator(
    private val v8UserDataRepository: DualSourceC,
    private val routeHistoryDataSource: RouteSearchRepository,
    private val routeSearchConditionUseCase: UseCaseFlowPair,
    private val dispatcher: CoroutineDispatcher,
    analyticsEventRepository: AnalyticsEventRepository,
) : MigratorBase(analyticsEventRepository) {

    /**
     * 経路検索履歴一括登録.
     */
    suspend fun migrateIfNeeded(): Result {
        // 移行不要の場合は、
        if (v8UserDataRepository.primary().migrationStatus.isVisible()) {
            // 情報移行せず終了.
            return Result.Loading
        }

        // Reset first so that only exceptions from this run are reported later.
        clearExceptions()
        // Stays null only when the block below throws; the fallback after the catch turns that
        // into a generic error.
        var ret: Result? = null
        try {
            // Each return@withContext inside this block becomes ret, so a failed fetch yields an
            // Error without reaching the catch.
            ret = withContext(dispatcher) {
                // 経路検索履歴を同時取得.
                val routesDeferred = async { v8UserDataRepository.secondary().routeHistorySource.loadRouteHistory() }
                // Favorite routes share the history item type and are merged with the history
                // below; both loads run concurrently and are awaited together.
                val routeCountDeferred = async { v8UserDataRepository.secondary().routeHistorySource.loadFavoriteRoutes() }
                val routesResult: ApiResult<List<V8ZensanorRouteHistoryItem>> = routesDeferred.await()
                val routeCountResult: ApiResult<List<V8ZensanorRouteHistoryItem>> = routeCountDeferred.await()

                // 情報取得に失敗した場合は、エラー終了.
                if (routesResult !is ApiResult.SuccessResult || routeCountResult !is ApiResult.SuccessResult)
                    // If either fetch fails, the run ends with an Error, and the v8 routes are not
                    // cleared.
                    return@withContext Result.Error(errorResult(
                        "v8 route data cannot fetch. try again when next startup"))

                // 下位経路検索履歴登録可能数取得.
                val maxHistories = 10
                // Gives the free slots out of ten: with 7 stored routes, 3 remain. A full store
                // returns Success, which still clears the v8 routes.
                val maxRegisterableHistories = maxHistories - routeHistoryDataSource.getRouteCount()
                // 登録可能数0以下の場合は、成功終了.
                if (maxRegisterableHistories <= 0)
                    return@withContext Result.Success // 正常終了.

                // 経路検索条件取得.
                val routeSearchCondition = routeSearchConditionUseCase.getUseCaseFlow().loadRouteSearchCondition()
                // 移行する経路検索履歴項目に設定する検索条件は現在の値を使う.
                val defaultRequestSearchCondition = RouteRequestSearchCondition.fromRouteSearchCondition(routeSearchCondition)

                // 上位経路検索履歴を新しい順に並べ、下位登録可能数以内に丸める.
                val routeHistoryList =
                    (routeCountResult.data + routesResult.data)
                        .sortedWith(RouteHistoryItemComparator())
                        .take(maxRegisterableHistories)

                for (item in routeHistoryList) {
                    // Stays null unless start, goal and time condition all decode, which is the
                    // only case in which the item is registered.
                    var searchRequest: RouteSearchRequest? = null

                    // クエリ項目切り離し.
                    val query = URLDecoder.decode(item.routeResearchQuery, "UTF-8")
                        ?.let { Uri.parse("query://analyze?$it") }

                    // 上位情報点.
                    val start =
                        query?.getQueryParameter("start")
                            ?.let {
                                // Malformed JSON makes this point null, so the item is skipped;
                                // other throwables propagate to the outer catch and abort the
                                // whole run.
                                try {
                                    Json.decodeFromString(V8ZensanorRouteRequestPoi.serializer().nullable, it)
                                } catch (e: SerializationException) {
                                    null
                                }
                            }
                    // Decoded the same way as start, with the same skip-on-failure rule.
                    val goal =
                        query?.getQueryParameter("goal")
                            ?.let {
                                try {
                                    Json.decodeFromString(V8ZensanorRouteRequestPoi.serializer().nullable, it)
                                } catch (e: SerializationException) {
                                    null
                                }
                            }

                    // 時間条件.
                    // 上位と下位の RouteRequestTimeCondition の定義は同じなのでそのまま利用ができる.
                    val timeCondition = query?.getQueryParameter("timeCondition")?.let {
                        // Because the model is shared, the v8 JSON decodes directly into the
                        // current type; a failure here also skips the item.
                        try {
                            Json.decodeFromString(RouteRequestTimeCondition.serializer().nullable, it)
                        } catch (e: SerializationException) {
                            null
                        }
                    }

                    // 情報点ID→新規下位ポイントインスタンス.
                    if (query != null && start != null && goal != null && timeCondition != null) {
                        // Converts the v8 points into the current request point type.
                        val routeStartPoi = start.toRouteSearchRequestPoi()
                        val routeGoalPoi = goal.toRouteSearchRequestPoi()
                        // A missing or malformed via list falls back to an empty list rather than
                        // skipping the item.
                        val routeVia =
                            query.getQueryParameter("via")
                                ?.let {
                                    try {
                                        Json.decodeFromString(
                                            ListSerializer(V8ZensanorRouteRequestPoi.serializer()).nullable, it)
                                    } catch (e: SerializationException) {
                                        null
                                    }
                                }
                                ?.let { v8Vias ->
                                    v8Vias.map { it.toRouteSearchRequestPoi() }
                                } ?: listOf()

                        // 条件切り離し.
                        // 経路種別.
                        val routeType = query.getQueryParameter("routeType")
                            ?.let { RouteType.fromParameterName(it) }
                            // 指定がない場合は TOTAL.
                            ?: RouteType.TOTAL

                        // 検索リクエスト.
                        val routeSearchBaseRequest = RouteSearchBaseRequest(
                            start = routeStartPoi,
                            via = routeVia,
                            goal = routeGoalPoi,
                            timeCondition = timeCondition,
                            condition = defaultRequestSearchCondition,
                        )
                        // The search condition is the user's current setting, not anything stored
                        // in the v8 item.
                        searchRequest = RouteSearchRequest(
                            routeSearchBaseRequest,
                            routeType,
                        )
                    }

                    // Expects a date, a time and exactly one fractional-second digit. A string
                    // that does not match throws, which aborts the run with ret left null even
                    // though earlier items were already registered.
                    val registerTime =
                        LocalDateTime.parse(item.registerTime, dateTimeFormatter)

                    // 下位経路検索履歴追加.
                    if (searchRequest != null && registerTime != null)
                        // Registers the request with the item's v8 registration time rather than
                        // the current time.
                        routeHistoryDataSource.searchRoute(searchRequest, registerTime)
                }
                // 正常終了.
                Result.Success
            }
        } catch (error: Throwable) {
            // Catching Throwable also catches coroutine cancellation, so a cancelled run ends as
            // an error result.
            addException(error)
        }
        // Runs after both success and failure, before the v8 data is touched.
        reportExceptions()

        // v8 経路検索履歴情報の削除.
        if (ret is Result.Success)
            // Because deletion happens only after Success, a failed run can retry on the next
            // startup with the v8 routes intact.
            v8UserDataRepository.secondary().clearRoutes()

        // A null here means an exception escaped the block.
        val result = ret ?:
            Result.Error(errorResult(
                "route history migration error cause unexpected exception. try again when next startup"))

        return result
    }

    companion object {
        /**
         * A single S parses exactly one fraction digit; none of the pattern's fields depend on the
         * locale.
         */
        private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S", Locale.JAPANESE)
    }
}
