/*
 * Holds one cookie's nullable domain, name and value.
 */
package app.zensanor

data class V8ZensanorNtCookie(
    val domain: String?,
    val name: String?,
    val value: String?,
) {
    /**
     * Empty, but lets extensions be declared on the companion.
     */
    companion object;
}
