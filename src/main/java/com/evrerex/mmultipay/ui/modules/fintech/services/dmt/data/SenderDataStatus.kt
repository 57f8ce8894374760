/*
 * Maps senderStatus to a SenderStatus through fromCode, recomputed on every read.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

val SenderData.statusEnum: SenderStatus?
    get() = SenderStatus.fromCode(this.senderStatus)
