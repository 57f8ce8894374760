package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.ui.composables.CircleIconWithText

@Composable
fun IconRow(
    list : List<ServiceItem>,
    modifier : Modifier = Modifier,
    onItemClick: (ServiceItem) -> Unit = {}
){
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp,bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Order matters: clip comes before clickable so the press ripple stays inside the rounded
        // corners, and padding comes after so the 8dp margin is part of the touch area. This local
        // modifier shadows the parameter, which only styles the Row.
        list.forEach { item ->
            val modifier =  Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable {
                    onItemClick(item)
                }
                .padding(8.dp)

            // Disabled items still call onItemClick; enabled only changes the icon color.
            CircleIconWithText(
                iconRes = item.icon,
                labelText = item.name,
                modifier = modifier,
                paddingAfterCircleIcon = 8,
                // Disabled items fall back to the outline variant color
                circleIconColor = MaterialTheme.colorScheme.inverseOnSurface.takeIf { item.enabled } ?: MaterialTheme.colorScheme.outlineVariant,
                textColor = MaterialTheme.colorScheme.secondary,
                circleIconSize = 10,
                fontSize = 8,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Display-only variant: items take no clicks and always use the primary icon color.
 */
@Composable
fun IconRow(
    list : List<ServiceItem>,
    color: Color? = null,
    modifier : Modifier = Modifier
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp,bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // The caller's modifier goes on every item, not on the Row.
        list.forEach { icon ->
            CircleIconWithText(
                iconRes = icon.icon,
                labelText = icon.name,
                modifier = modifier,
                paddingAfterCircleIcon = 8,
                circleIconColor = MaterialTheme.colorScheme.primary,
                textColor = color,
                circleIconSize = 10,
                fontSize = 8,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
