/*
 * Maps a grid index to the key of the item stored there.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

private class PaymentGatewayItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
