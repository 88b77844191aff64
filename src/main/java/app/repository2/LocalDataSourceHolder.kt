/*
 * Holds one ShareContent data source as a read-only property.
 */
package app.repository2

import domain.repository.ShareContent

class LocalDataSourceHolder(
    val dataSource: ShareContent
)
