/*
 * A key function that ignores its item and always returns null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

internal object MiniStatementNullKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
