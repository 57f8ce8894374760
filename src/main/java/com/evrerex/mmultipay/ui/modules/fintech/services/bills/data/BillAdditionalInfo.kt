package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An entry of a fetched bill's additional info or amount options. Nothing reads its contents yet,
 * so it carries no fields.
 */
@Parcelize
class BillAdditionalInfo : Parcelable
