package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

// Maps a list index to the key of the item at that index.
class ItemKeyOf(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * Throws if index is outside items; the key function must give unique keys.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
