package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

// Default per-item lookup: no value for any item.
private object NullItemKey : Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? {

        return null

    }

}
