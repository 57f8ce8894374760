/*
 * Supplies a filter icon button for a row, such as a bar's actions, that opens the filter bottom
 * sheet when clicked.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evrerex.mmultipay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class W2RReportFilterAction (private val scope : CoroutineScope, private val filterBottomSheetState : SheetState){
    @Composable
    operator fun RowScope.invoke() {
        IconButton(onClick = {
            scope.launch{
                filterBottomSheetState.show()
            }
        }){
            // The label comes from the filter string resource, so screen readers announce it.
            Icon(Icons.Filled.FilterList , contentDescription = stringResource(R.string.filter))
        }
    }

}
