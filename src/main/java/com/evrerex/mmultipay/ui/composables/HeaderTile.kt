/*
 * Builds a rounded, full-width Material 3 list row for a header. It shows a one-line, ellipsized
 * title, a subtitle, and a circular 56dp image loaded asynchronously with Coil. The trailing slot
 * shows a drawable icon or caller content. When an argument is null the row uses a fallback: an
 * empty string for text, titleSmall or titleMedium for styles, and a placeholder drawable when the
 * image fails to load.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evrerex.mmultipay.R

@Composable
fun HeaderTile(
    icon: Int? = null,
    modifier: Modifier = Modifier,
    title: String? = null,
    image: Any? = null,
    subTitle: String? = null,
    titleStyle: TextStyle? = null,
    subTitleStyle: TextStyle? = null,
    trailingContent: @Composable (() -> Unit)? = null
) {
    // The 16dp vertical padding comes before the clip, so it stays outside the rounded 16dp shape.
    // Null title or subtitle still renders a Text with an empty string, so both lines keep their
    // slots.
    ListItem(
        headlineContent = {
            Text(
                text = title ?: "",
                style = titleStyle ?: MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        overlineContent = null,
        supportingContent = {
            Text(
                text = subTitle ?: "",
                style = subTitleStyle ?: MaterialTheme.typography.titleMedium
            )
        },
        leadingContent = {
            AsyncImage(
                model = image,
                contentDescription = "logo",
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.primary,
                        CircleShape
                    ),
                error = painterResource(R.drawable.img_placeholder),
                contentScale = ContentScale.Crop
            )
        },
        trailingContent = {
            if (icon != null) {
                // The icon is a drawable resource id. When it is set, it takes precedence and
                // trailingContent is never invoked.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "Icon",
                    modifier = Modifier.size(42.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            } else {
                // When both icon and trailingContent are null, the trailing slot still exists but
                // emits nothing.
                if (trailingContent != null) {
                    trailingContent()
                }
            }
        }
    )
}
