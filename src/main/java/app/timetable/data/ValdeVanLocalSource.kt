/*
 * Stores route bookmarks in a local table and turns rows back into ValdeVan objects. Route texts
 * are resolved to plain strings with the held context before they are stored. Rows are rebuilt
 * through toValdeVan, which the mapping collector also uses to convert each list the DAO flow
 * emits. Writes report their outcome as ApiResult values derived from DAO counts, insert ids and a
 * caught constraint exception.
 */
package app.timetable.data

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import app.activity.ApiResult
import app.activity.LoginError
import app.database.dao.ValdeVanDao
import app.database.entity.ValdeVanEntity
import app.route.bookmark.ValdeVan
import app.style.TextValue
import app.transit.request.ValdeVanRequest
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import domain.repository.LocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ValdeVanLocalSource(
    private val context: Context,
    private val dao: ValdeVanDao,
) : LocalDataSource {

    /**
     * Rebuilds a bookmark from a stored row. The stored text is wrapped back with
     * a plain TextValue, so the result carries the resolved string rather than the text value
     * it was saved from.
     */
    fun toValdeVan(entity: ValdeVanEntity): ValdeVan {
        val slideRouteSearchType = entity.slideRouteSearchType
        val slideRouteSearchConditionStr = entity.slideRouteSearchConditionStr
        // The slide search parameter only exists when both of its parts were stored
        val slideRouteSearchParam =
            if (slideRouteSearchType != null && slideRouteSearchConditionStr != null) {
                SlideRouteSearchParam(slideRouteSearchType, slideRouteSearchConditionStr)
            } else {
                null
            }
        return ValdeVan(
            request = entity.routeSearchRequest,
            routeIndex = entity.routeIndex,
            routeSpecifiedText = TextValue(entity.routeSpecifiedText),
            fareList = entity.fareList,
            slideRouteSearchParam = slideRouteSearchParam,
            key = entity.bookmarkKey,
        )
    }

    override suspend fun getItemCount(): Int = dao.countBookmarks()

    override fun getDataSource(): Flow<List<ValdeVan>> {
        // The DAO flow is obtained when this method runs but is only collected when the returned
        // flow is collected, and each emitted entity list is then mapped to bookmarks by
        // ValdeVanMappingCollector.
        val entities = dao.getAllBookmarks()
        return flow { entities.collect(ValdeVanMappingCollector(this, this@ValdeVanLocalSource)) }
    }

    override suspend fun saveItem(item: ValdeVan): ApiResult<Unit> {
        // The entity mirrors the item, but the route text is resolved against the context so only
        // the resulting string is kept.
        val entity = ValdeVanEntity(
            item.request,
            item.routeIndex,
            item.fareList,
            item.routeSpecifiedText.resolve(context),
            item.slideRouteSearchParam?.slideRouteSearchType,
            item.slideRouteSearchParam?.slideRouteSearchConditionStr,
            bookmarkKey = item.key,
        )
        // Succeeds only when the DAO reports at least one deleted row for this entity.
        return if (dao.deleteBookmark(entity) < 1) ApiResult.ErrorResult(LoginError.Error("delete failed"))
        else ApiResult.SuccessResult(Unit)
    }

    override suspend fun fetchItems(
        request: ValdeVanRequest,
        key: String?,
        limit: Int,
    ): ApiResult<ValdeVan> {
        // The count is checked before anything is built or written, so with a limit of 10 and 10
        // stored rows the call returns OVER_LIMIT and the table is left unchanged.
        if (dao.countBookmarks() >= limit) {
            return ApiResult.ErrorResult(LoginError.Limit(LoginError.Limit.Reason.OVER_LIMIT, 1))
        }
        val routeSpecifiedText = request.routeSpecifiedText.resolve(context)
        // Without a given key the entity's default key is used
        val entity = if (key != null) {
            // A missing fare list is stored as an empty list in both branches.
            ValdeVanEntity(
                routeSearchRequest = request.request,
                routeIndex = request.routeIndex,
                fareList = request.fareList.orEmpty(),
                routeSpecifiedText = routeSpecifiedText,
                slideRouteSearchType = request.slideRouteSearchParam?.slideRouteSearchType,
                slideRouteSearchConditionStr = request.slideRouteSearchParam?.slideRouteSearchConditionStr,
                bookmarkKey = key,
            )
        } else {
            ValdeVanEntity(
                routeSearchRequest = request.request,
                routeIndex = request.routeIndex,
                fareList = request.fareList.orEmpty(),
                routeSpecifiedText = routeSpecifiedText,
                slideRouteSearchType = request.slideRouteSearchParam?.slideRouteSearchType,
                slideRouteSearchConditionStr = request.slideRouteSearchParam?.slideRouteSearchConditionStr,
            )
        }
        // A constraint violation thrown during the insert is caught here and reported as error
        // code 0 instead of propagating to the caller.
        return try {
            if (dao.insertBookmark(entity) == -1L) {
                ApiResult.ErrorResult(LoginError.Error("insert failed"))
            } else {
                // The returned bookmark is rebuilt from the entity just inserted, so it carries
                // the resolved text string and whichever key the entity holds.
                ApiResult.SuccessResult(toValdeVan(entity))
            }
        } catch (e: SQLiteConstraintException) {
            ApiResult.ErrorResult(LoginError.Code(0))
        }
    }
}
