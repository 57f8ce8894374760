/*
 * Lets a bottom bar row show totals for the day-book entries it holds by passing them all to
 * TotalDataCard.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.UserDaybook

internal class BottomBarTotal( private val items: List<UserDaybook>){
    @Composable
    operator fun RowScope.invoke(){
        TotalDataCard(items)
    }
}
