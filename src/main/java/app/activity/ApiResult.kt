package app.activity

sealed class ApiResult<out T : Any> {

    abstract val callTag: Placeholder?

    fun withTag(callTag: Placeholder?): ApiResult<T> =
        when (this) {
            is SuccessResult -> SuccessResult(data, callTag)
            is ErrorResult -> copy(callTag = callTag)
        }

    val dataOrNull: T?
        get() = when (this) {
            is SuccessResult -> data
            is ErrorResult -> null
        }

    data class SuccessResult<out T : Any>(val data: T, override val callTag: Placeholder? = null) :
        ApiResult<T>()

    data class ErrorResult(val exception: Exception, override val callTag: Placeholder? = null) :
        ApiResult<Nothing>()

    /**
     * An ErrorResult is returned as is, since ApiResult<Nothing> fits any R.
     */
    inline fun <R : Any> flatMap(mapData: (T) -> ApiResult<R>?): ApiResult<R> = when (this) {
        is SuccessResult -> mapData(data) ?: ErrorResult(Exception("mapData is null"), callTag)
        is ErrorResult -> this
    }

    inline fun <R : Any> map(mapData: (T) -> R?): ApiResult<R> = when (this) {
        is SuccessResult -> {
            // A null from mapData becomes an ErrorResult that keeps the callTag, as in flatMap.
            mapData(data)?.let { SuccessResult(it, callTag) }
                ?: ErrorResult(Exception("mapData is null"), callTag)
        }
        is ErrorResult -> this
    }

    /**
     * The transformed ErrorResult keeps the original callTag through withTag.
     */
    fun mapError(transform: (Exception) -> Exception): ApiResult<T> = when (this) {
        is SuccessResult -> this
        is ErrorResult -> ErrorResult(transform(exception), null).withTag(callTag)
    }
}
