/*
 * Pairs a request with its result; both type parameters are covariant.
 */
package app.activity

data class RequestResult<out Request, out Result>(
    val request: Request,
    val result: Result,
)
