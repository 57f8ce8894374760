/*
 * Renders one grid cell as a circular icon with a caption of up to two lines for list[index]. The
 * background is primary for enabled services and outline for disabled ones. A click passes that
 * service to onItemClick. The grid item scope has no horizontal align, so the parent ColumnScope
 * is passed in and brought into reach with with(scope).
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.ui.composables.CircleIconWithText

@Composable
fun LazyGridItemScope.ServiceGridItem(
    index: Int, list: List<ServiceItem>, scope: ColumnScope, onItemClick: (ServiceItem) -> Unit
) {
    // The index comes from the grid's items(list.size) call on the same list, so it is in range.
    val service = list[index]

    // Keyed on the callback and the service, so the click lambda is only rebuilt when either
    // changes.
    val onClick = remember(onItemClick, service) { { onItemClick(service) } }

    // When tint is false, contentColor is passed as null, leaving the icon colour to
    // CircleIconWithText.
    CircleIconWithText(
        resId = service.icon,
        text = service.name,
        modifier = with(scope) {
            androidx.compose.ui.Modifier
                .fillMaxSize()
                .align(Alignment.CenterHorizontally)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
        },
        verticalArrangement = 6.dp,
        textLines = 2,
        textSize = 10,
        maxTextWidth = 38.dp,
        textFontWeight = FontWeight.SemiBold,
        backgroundColor = if (service.enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
        contentColor = if (service.tint) MaterialTheme.colorScheme.onPrimary else null,
        textColor = MaterialTheme.colorScheme.onSurface

    )

}
