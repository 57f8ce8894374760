/*
 * Turns a per-item content-type function into an index-based one by first looking up the item at
 * that index.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

private class ItemContentTypeAt(

    private val contentType: (Any?) -> Any?,

    private val items: List<*>

) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {

        return contentType(items[index])

    }

}
