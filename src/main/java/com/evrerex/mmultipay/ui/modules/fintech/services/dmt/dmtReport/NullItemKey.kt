/*
 * Key function that ignores its item and always returns null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

fun NullItemKey(item: Any?) = null
