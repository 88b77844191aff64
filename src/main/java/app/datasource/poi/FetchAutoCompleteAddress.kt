/*
 * Runs an address auto-complete query through the source held by the given
 * AutoCompleteRemoteSource.
 */
package app.datasource.poi

internal class FetchAutoCompleteAddress(
        private val source: AutoCompleteRemoteSource,
        private val query: String,
) {
    suspend operator fun invoke() = source.source.autoCompleteAddresses(query)
}
