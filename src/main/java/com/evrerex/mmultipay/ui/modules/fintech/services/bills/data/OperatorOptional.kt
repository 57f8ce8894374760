package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An entry of an operator's optionals list. Nothing reads its contents yet, so it carries no
 * fields.
 */
@Parcelize
class OperatorOptional : Parcelable
