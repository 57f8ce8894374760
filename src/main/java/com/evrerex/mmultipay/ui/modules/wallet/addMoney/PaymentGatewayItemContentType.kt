/*
 * Maps a grid index to the content type of the item stored there.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

private class PaymentGatewayItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * The index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
