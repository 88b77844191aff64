package app.poi.usecase

import app.activity.ApiResult
import app.location.RegisterError
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId
import kotlinx.coroutines.flow.FlowCollector

internal class MyPoiFolderFilter<T> constructor(
    private val downstream: FlowCollector<T>,
    private val folderId: MyPoiFolderId,
) : FlowCollector<T> {

    // Keeps only the folders with the requested id; a missing result becomes a "data is null" error.
    override suspend fun emit(value: T) {
        // The unchecked cast accepts null, which the null branch turns into an error; a value that
        // is not an ApiResult throws ClassCastException.
        val result: ApiResult<*> = when (val cv = value as ApiResult<List<MyPoiFolder>>?) {
            is ApiResult.SuccessResult -> {
                // The callTag is reset to null, and a list with no matching folder becomes a
                // "data is null" error.
                val folder = cv.data.firstOrNull { it.id == folderId }
                if (folder != null) ApiResult.SuccessResult(data = folder, callTag = null)
                else ApiResult.ErrorResult(RegisterError.DataNull(message = "data is null"), callTag = null)
            }

            is ApiResult.ErrorResult -> cv
            null -> ApiResult.ErrorResult(RegisterError.DataNull(message = "data is null"), callTag = null)
        }
        downstream.emit(result as T)
    }
}
