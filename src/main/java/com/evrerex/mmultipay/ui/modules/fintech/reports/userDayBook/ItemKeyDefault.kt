/*
 * A key function that returns null for any item.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

object ItemKeyDefault : (Any) -> Any? { override fun invoke(item: Any): Any? = null }
