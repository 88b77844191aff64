/*
 * A three-state outcome: an error carrying its exception, loading, or success.
 */
package app.zensanor

sealed interface Result {
    data class Error(val exception: Exception) : Result
    object Loading : Result
    object Success : Result
}
