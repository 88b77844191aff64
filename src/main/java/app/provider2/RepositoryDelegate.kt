/*
 * Answers entry membership and titles by delegating to the repository's current source, and
 * returns itself as its own entry point.
 */
package app.provider2

import app.model.Entry
import datasource.RepositoryProvider

internal class RepositoryDelegate(
    private val repository: RepositoryProvider
) : EntryPointHolder {
    override fun getEntryPoint(): RepositoryDelegate = this

    fun contains(entry: Entry): Boolean =
        repository.get().source.contains(entry)

    fun getTitle(entry: Entry): String =
        repository.get().source.getTitle(entry)
}
