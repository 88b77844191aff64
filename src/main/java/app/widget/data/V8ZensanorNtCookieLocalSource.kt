package app.widget.data

import app.activity.ApiResult
import app.database2.CookieDao
import app.zensanor.Cookie
import app.repository.SearchHistoryLoader

public class V8ZensanorNtCookieLocalSource(
  private val dao: CookieDao
) : SearchHistoryLoader {

  override suspend fun loadAllNtCookies(): ApiResult<List<Cookie>> {
    // Every stored row maps to a Cookie, with name becoming key; an empty table gives an empty
    // success.
    val ntCookies = dao.getAllCookies().map {
      Cookie(
        domain = it.domain,
        key = it.name,
        value = it.value,
      )
    }
    return ApiResult.SuccessResult(ntCookies)
  }

}
