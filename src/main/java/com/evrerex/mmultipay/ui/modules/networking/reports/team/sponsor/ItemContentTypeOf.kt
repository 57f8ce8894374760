package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

// Maps a list index to the content type of the item at that index.
class ItemContentTypeOf(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * Index must be within items; the result may be null, as with DefaultItemContentType.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
