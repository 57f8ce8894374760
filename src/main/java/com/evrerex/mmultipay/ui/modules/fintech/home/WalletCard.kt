/*
 * Draws one wallet as a stateless card: the caller owns the amount text, the loading flag and
 * whether the amount is hidden, so tapping the toggle icon changes nothing here until the caller
 * passes a new amount. Two callbacks leave the card, one for the visibility icon and one for the
 * action on the right, and nothing else is clickable.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerex.mmultipay.ui.composables.CircleIconWithText
import com.evrerex.mmultipay.ui.composables.DotAnimation

/**
 * One wallet of the home screen: its title over the rupee amount, the show/hide icon beside the
 * amount ([onToggle]) and the wallet's action ([onAction]) at the end. The amount is shown exactly
 * as passed; while [loading] the dots replace it.
 */
@Composable
fun WalletCard(
    @DrawableRes iconRes: Int,
    amount: String,
    title: String,
    loading: Boolean,
    @DrawableRes actionIcon: Int,
    actionLabel: String,
    modifier: Modifier = Modifier,
    onToggle: () -> Unit,
    onAction: () -> Unit
) {
    // contentColor onPrimary is inherited by the texts and the toggle icon, none of which set
    // their own colour.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        )
    ) {
        // SpaceBetween pins the title block to the start and the action to the end, however wide
        // the amount grows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(text = title, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The rupee sign stays visible while the amount is loading; only the number is
                    // swapped for the dots.
                    Text(text = "₹", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    // The dots get only start padding, while the amount text pads both sides, so
                    // the toggle icon sits closer to the dots.
                    if (loading) DotAnimation(modifier = Modifier.padding(start = 8.dp))
                    else Text(
                        text = amount,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 4.dp)
                    )
                    // Clipping before clickable keeps the ripple round; the content description is
                    // built from the title, e.g. a title of "Main" reads "Main balance".
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = "$title balance",
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(22.dp)
                            .clip(CircleShape)
                            .clickable { onToggle() }
                    )
                }
            }
            // Clip comes before clickable so the ripple stays inside the rounded corners, and
            // padding comes after it, so the 4dp around the icon is part of the touch area;
            // textLines 1 keeps the label to one line.
            CircleIconWithText(
                iconRes = actionIcon,
                text = actionLabel,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onAction() }
                    .padding(4.dp),
                fontSize = 10,
                circleIconColor = MaterialTheme.colorScheme.onPrimary,
                contentColor = MaterialTheme.colorScheme.primary,
                textColor = MaterialTheme.colorScheme.onPrimary,
                circleIconSize = 6,
                textLines = 1
            )
        }
    }
}
