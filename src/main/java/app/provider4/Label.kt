package app.provider4

import app.service.DataSource

/**
 * The version of the terms of service that the user has accepted, kept in store. Both roles of
 * the provider are this one repository.
 */
class Label(
    val store: DataSource,
) : LabelProvider {

    override fun getPrimaryLabel(): Label = this

    override fun getSecondaryLabel(): Label = this

    suspend fun saveLabel(version: String) {
        store.lookup(version)
    }
}
