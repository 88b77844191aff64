package app.diagram.remote

import com.lanretix.naviwalkplus.infra.Items

/**
 * [Items] レスポンスが保持する要素を取り出す
 */
val itemsExtractor: (Items<*>) -> Any? = { it.items }
