package app.widget.data

import app.activity.ApiResult
import app.activity.LoginError
import app.database2.UuidDao
import app.repository.TextLoader

public class V8ZensanorUuidLocalSource(
  private val dao: UuidDao
) : TextLoader {

  override suspend fun find(): ApiResult<String> {
    // A missing row becomes an ErrorResult with "data not found" instead of null.
    return dao.find()?.let {
      ApiResult.SuccessResult(
        data = it.uuid
      )
    } ?: ApiResult.ErrorResult(
      exception = LoginError.Error(message = "data not found"),
    )
  }

}
