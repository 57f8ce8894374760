package com.evrerex.mmultipay.ui.modules.networking.reports.data

/**
 * One labelled value of a report row, as mapDisplayFields builds it: label is the text shown, for
 * example "Sponsor Name", and value the field's text.
 */
data class FieldItem(
    val label: String,
    val value: String,
)
