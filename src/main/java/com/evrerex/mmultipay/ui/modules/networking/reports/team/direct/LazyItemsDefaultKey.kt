package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

// Default content type: none for every item
object LazyItemsDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so no item gets a content type.
     */
    override fun invoke(item: Any?) = null
}
