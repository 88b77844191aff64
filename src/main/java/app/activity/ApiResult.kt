package app.activity

sealed class ApiResult<out T : Any> {

    abstract val callTag: CallTag?

    fun withTag(callTag: CallTag?): ApiResult<T> =
        when (this) {
            is Success -> Success(data, callTag)
            is Error -> copy(callTag = callTag)
        }

    val dataOrNull: T?
        get() = when (this) {
            is Success -> data
            is Error -> null
        }

    data class Success<out T : Any>(val data: T, override val callTag: CallTag?) :
        ApiResult<T>()

    data class Error(val exception: Exception, override val callTag: CallTag?) :
        ApiResult<Nothing>()

    /**
     * An Error is returned as is, since ApiResult<Nothing> fits any R.
     */
    inline fun <R : Any> flatMap(mapData: (T) -> ApiResult<R>?): ApiResult<R> = when (this) {
        is Success -> mapData(data) ?: Error(Exception("mapData is null"), callTag)
        is Error -> this
    }

    inline fun <R : Any> map(mapData: (T) -> R?): ApiResult<R> = when (this) {
        is Success -> {
            // A null from mapData becomes an Error with a null callTag, whereas flatMap keeps the
            // tag.
            mapData(data)?.let { Success(it, callTag) }
                ?: Error(Exception("mapData is null"), null)
        }
        is Error -> this
    }

    /**
     * The transformed Error keeps the original callTag through withTag.
     */
    fun mapError(transform: (Exception) -> Exception): ApiResult<T> = when (this) {
        is Success -> this
        is Error -> Error(transform(exception), null).withTag(callTag)
    }
}
