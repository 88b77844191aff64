package app.widget.data

import app.activity.ApiResult
import app.database2.CookieDao
import app.zensanor.V8ZensanorNtCookie
import app.repository.SearchHistoryLoader

public class V8ZensanorNtCookieLocalSource(
  private val dao: CookieDao
) : SearchHistoryLoader {

  override suspend fun loadAllNtCookies(): ApiResult<List<V8ZensanorNtCookie>> {
    // Every stored row maps to a V8ZensanorNtCookie; an empty table gives an empty success.
    val ntCookies = dao.getAll().map {
      V8ZensanorNtCookie(
        domain = it.domain,
        name = it.name,
        value = it.value,
      )
    }
    return ApiResult.SuccessResult(ntCookies)
  }

}
