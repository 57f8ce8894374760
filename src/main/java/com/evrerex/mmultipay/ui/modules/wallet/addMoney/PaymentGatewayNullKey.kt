package com.evrerex.mmultipay.ui.modules.wallet.addMoney

// Default item key: no key for any item.
private object PaymentGatewayNullKey : (Any?) -> Nothing? {

    /**
     * Returning null means the item has no explicit key, so the grid falls back to its position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
