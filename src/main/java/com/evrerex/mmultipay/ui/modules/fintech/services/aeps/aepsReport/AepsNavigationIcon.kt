/*
 * Draws a black filter icon button. Clicking it launches a coroutine in the supplied scope that
 * shows the filter bottom sheet. The caller owns both the scope and the sheet state, so the
 * sheet's visibility is shared with whatever screen hosts the sheet.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.evrerex.mmultipay.R

// Top bar action that opens the filter bottom sheet.
@OptIn(ExperimentalMaterial3Api::class)
class AepsNavigationIcon(

    private val scope: CoroutineScope,

    private val filterBottomSheetState: SheetState

) {

    @Composable
    operator fun invoke(rowScope: RowScope) {

        IconButton(onClick = {

            scope.launch {

                // show() is a suspending call that animates the sheet open, so it has to run
                // inside the launched coroutine and cannot be called directly from the click
                // callback.
                filterBottomSheetState.show()

            }

        }) {

            Icon(

                painter = painterResource(R.drawable.filter_alt_24px),

                contentDescription = null,

                tint = colorResource(R.color.black)

            )

        }

    }

}
