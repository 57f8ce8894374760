/*
 * Draws an income card: a title above a row that holds a rupee sign, the amount or a dot animation
 * while loading, and a small round icon the user can tap. The caller supplies the icon resource,
 * the texts, the loading flag and the tap callback.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evrerex.mmultipay.ui.composables.CircleIcon
import com.evrerex.mmultipay.ui.composables.DotAnimation

@Composable
private fun IncomeCard(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    amount: String,
    isLoading: Boolean,
    onIconClicked: () -> Unit
) {
    // The caller's modifier goes on the card itself, so size and position come from outside, and
    // the card is filled with the theme's onPrimary colour.
    Card(
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary),
        modifier = modifier
    ) {
        // The 12dp start padding matches the row below, so the title lines up with the rupee sign.
        Text(
            text = title,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 12.dp, top = 8.dp)
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 12.dp, bottom = 12.dp)
        ) {
            // The currency sign stays visible in both states, so only the part after it changes
            // while loading.
            Text(text = "₹", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The animation and the amount take each other's place, and the animation gets 8dp
            // start padding where the text gets 4dp.
            if (isLoading) DotAnimation(modifier = Modifier.padding(start = 8.dp))
            else Text(
                text = amount,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 4.dp, end = 4.dp)
            )
            // Padding comes before size, so the icon takes 26dp in width but only the inner 22dp
            // circle is clipped and tappable. The tap ripple is also clipped to that circle.
            CircleIcon(
                icon = icon, modifier = Modifier
                    .padding(start = 4.dp)
                    .size(22.dp)
                    .clip(CircleShape)
                    .clickable { onIconClicked() }, MaterialTheme.colorScheme.onPrimary,
                iconTint = MaterialTheme.colorScheme.primary, 4
            )
        }
    }
}
