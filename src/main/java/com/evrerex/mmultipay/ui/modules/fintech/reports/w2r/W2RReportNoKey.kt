package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

// Default content type for list items: none
val noContentType: (Any?) -> Void? = { null }
