/*
 * Turns a per-item key function into an index-based one, reading the item at the given index
 * first.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

private class ItemKeyAt(

    private val key: (Any?) -> Any?,

    private val items: List<*>

) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {

        return key(items[index])

    }

}
