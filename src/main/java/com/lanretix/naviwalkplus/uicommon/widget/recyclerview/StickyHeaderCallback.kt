package com.lanretix.naviwalkplus.uicommon.widget.recyclerview

/**
 * An adapter whose items at some positions are sticky section headers.
 */
interface StickyHeaderCallback {
    fun isStickyHeader(index: Int): Boolean
}
