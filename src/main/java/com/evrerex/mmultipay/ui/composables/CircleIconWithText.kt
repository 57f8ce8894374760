package com.evrerex.mmultipay.ui.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A drawable icon in a circle with its label centred below, as in the service grids. The icon is
 * drawn in its own colours unless [contentColor] is given; [circleIconSize] is the dp padding
 * between icon and circle edge.
 *
 * The screens name the icon [iconRes] or [resId], the label [text] or [labelText], the circle
 * colour [circleIconColor] or [backgroundColor], the font size [fontSize] or [textSize], the
 * weight [fontWeight] or [textFontWeight], and the gap below the circle [paddingAfterCircleIcon]
 * (dp) or [verticalArrangement].
 */
@Composable
fun CircleIconWithText(
    @DrawableRes iconRes: Int? = null,
    text: String? = null,
    modifier: Modifier = Modifier,
    fontSize: Int = 12,
    labelText: String? = null,
    @DrawableRes resId: Int? = null,
    paddingAfterCircleIcon: Int = 8,
    verticalArrangement: Dp? = null,
    circleIconColor: Color? = null,
    backgroundColor: Color? = null,
    contentColor: Color? = null,
    textColor: Color? = null,
    circleIconSize: Int = 12,
    textSize: Int? = null,
    fontWeight: FontWeight? = null,
    textFontWeight: FontWeight? = null,
    textLines: Int = 2,
    maxTextWidth: Dp = Dp.Unspecified,
) {
    // verticalArrangement wins over paddingAfterCircleIcon. For example, null and the default 8
    // give an 8 dp gap between circle and label.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(verticalArrangement ?: paddingAfterCircleIcon.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The colour falls back from circleIconColor to backgroundColor, then to primaryContainer.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(circleIconColor ?: backgroundColor ?: MaterialTheme.colorScheme.primaryContainer)
                .padding(circleIconSize.dp)
        ) {
            // With neither iconRes nor resId, id 0 is passed, so a caller must give one.
            // Color.Unspecified leaves the drawable's own colours as they are.
            Icon(
                painter = painterResource(id = iconRes ?: resId ?: 0),
                contentDescription = null,
                tint = contentColor ?: Color.Unspecified
            )
        }
        // text wins over labelText and textSize over fontSize. For example, null and 12 give 12
        // sp. A longer label ends in an ellipsis after textLines lines, and the default
        // maxTextWidth sets no width limit.
        Text(
            text = text ?: labelText.orEmpty(),
            modifier = Modifier.widthIn(max = maxTextWidth),
            color = textColor ?: MaterialTheme.colorScheme.onSurface,
            fontSize = (textSize ?: fontSize).sp,
            fontWeight = fontWeight ?: textFontWeight,
            textAlign = TextAlign.Center,
            maxLines = textLines,
            overflow = TextOverflow.Ellipsis
        )
    }
}
