/*
 * Lays out service tiles in rows of four inside an elevated card, and can mark a search query in
 * red inside each tile's label. Grid4x4 splits the items into rows, gives every tile in a row an
 * equal share of the width, and passes the clicked ServiceItem to onItemClick. When a query is
 * set, each label is measured into lines, and the first case-insensitive match in each line gets a
 * red, larger span. IncomeCard is a separate clickable card that shows an optional icon, an amount
 * and a title.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.util.isTablet

/**
 * Tiles in a short last row spread to fill the width. With 6 items the rows hold 4 and 2 tiles,
 * and each of the last 2 takes half the row.
 */
@Composable
fun Grid4x4(
    modifier: Modifier = Modifier,
    items: List<ServiceItem>,
    searchQuery: String? = null,
    onItemClick: (ServiceItem) -> Unit = {},
) {
    // Read once and reused for both font choices below: 16 sp base and 20 sp match on tablets, 12
    // sp and 16 sp otherwise.
    val isTablet = isTablet()
    // The measurer is always remembered, but only used while a search query is set
    val textMeasurer = rememberTextMeasurer().takeIf { searchQuery != null }
    val normalTextColor = MaterialTheme.colorScheme.onSurface

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.inverseOnSurface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // For example, 10 items give rows of 4, 4 and 2. An empty list gives no rows, so the
            // card shows only its padding.
            items.chunked(4).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    rowItems.forEach { service ->
                        Column(
                            modifier = Modifier
                                .padding(6.dp)
                                .weight(1f) // each item takes equal space
                                .clickable { onItemClick(service) },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // service.icon goes straight to painterResource, so it must be a valid
                            // drawable resource id.
                            Image(
                                painter = painterResource(id = service.icon),
                                contentDescription = service.name,
                                modifier = Modifier.size(30.dp)
                            )

                            Spacer(modifier = Modifier.height(6.dp))

                            Text(
                                text = buildAnnotatedString {
                                    // The whole name is appended first, so the styles added below
                                    // can use offsets into it.
                                    append(service.name)

                                    if (searchQuery != null && textMeasurer != null) {
                                        // Called without width constraints, the measurer breaks
                                        // lines only at line breaks inside the name. A one-line
                                        // name therefore runs the loop once over the whole string.
                                        val result = textMeasurer.measure(service.name)

                                        for (i in 0 until result.lineCount) {
                                            val lineStart = result.getLineStart(i)
                                            val lineEnd = result.getLineEnd(i)
                                            val lineText = service.name.substring(lineStart, lineEnd)

                                            // Only the first match in each line is styled. For
                                            // "Pay Pay" with query "pay", only offsets 0 to 3 turn
                                            // red.
                                            if (lineText.contains(searchQuery, ignoreCase = true)) {
                                                val startOffset = lineText.indexOf(searchQuery, ignoreCase = true)
                                                if (startOffset >= 0) {
                                                    // Adding lineStart turns the offset within the line
                                                    // into an offset within the whole name. For "Top Up"
                                                    // with query "up", the match is at offset 4, so
                                                    // characters 4 to 6 are styled. An empty query
                                                    // matches at 0 with zero length, so no character
                                                    // changes.
                                                    addStyle(
                                                        SpanStyle(
                                                            color = Color.Red,
                                                            fontSize = if (isTablet) 20.sp else 16.sp
                                                        ),
                                                        start = lineStart + startOffset,
                                                        end = lineStart + startOffset + searchQuery.length
                                                    )
                                                }
                                            }
                                        }
                                    }
                                },
                                fontSize = if (isTablet) 16.sp else 12.sp,
                                fontWeight = FontWeight.Bold,
                                color = normalTextColor
                            )

                        }
                    }
                }
            }
        }
    }
}

@Composable
fun IncomeCard(
    icon: Int,
    amount: String,
    title: String,
    modifier: Modifier = Modifier,
    isHighlight: Boolean = false,
    onClick: () -> Unit = {}
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
    ) {
        // clickable comes before padding, so taps on the 16 dp padded border also call onClick.
        Column(
            modifier = Modifier
                .clickable { onClick() }
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An icon value of 0 skips the icon, and the amount and title then start at the top of
            // the card.
            if (icon != 0) Icon(
                painter = painterResource(id = icon),
                contentDescription = "Income Icon",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )

            Text(
                amount,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold
            )
            // isHighlight switches the title to bold labelLarge text. Otherwise it uses
            // normal-weight bodySmall text.
            Text(
                title,
                style = if (isHighlight) MaterialTheme.typography.labelLarge else MaterialTheme.typography.bodySmall,
                fontWeight = if (isHighlight) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
