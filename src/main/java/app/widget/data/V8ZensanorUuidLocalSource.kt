package app.widget.data

import app.activity.ApiResult
import app.activity.LoginError
import app.database2.UuidDao
import app.repository.TextLoader

public class V8ZensanorUuidLocalSource(
  private val dao: UuidDao
) : TextLoader {

  override suspend fun loadText(): ApiResult<String> {
    // A missing row (or one without a uuid) becomes an ErrorResult with "data not found" instead
    // of null.
    return dao.getFirst()?.uuid?.let {
      ApiResult.SuccessResult(
        data = it
      )
    } ?: ApiResult.ErrorResult(
      exception = LoginError.Error(message = "data not found"),
    )
  }

}
