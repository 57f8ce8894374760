package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

// Default content type for list items: every item has none.
object DefaultItemContentType : (Any?) -> Nothing? {
    /**
     * Returning null puts all items in one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
