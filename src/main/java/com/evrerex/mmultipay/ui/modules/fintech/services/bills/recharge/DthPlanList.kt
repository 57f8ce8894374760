/*
 * Fills a lazy list with the DTH plan section for whichever UiState is passed in: an error line, a
 * spinner, a prompt for an operator code, or, on success, a sticky header with plans below it. The
 * header holds an optional row of language chips and one tab per plan group, and the rows below
 * are the plans of the selected group. The selected tab and language are not stored here: they
 * arrive as parameters and clicks only report through the callbacks, so the caller must pass the
 * new values back for a selection to show. PriceDetails draws a clickable price box that reports
 * its price string, and Chip draws a pill-shaped toggle.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalOffer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DTHPlanData

/**
 * Extension on LazyListScope, so it adds items to a list the caller already owns rather than being
 * a composable of its own; a tab index past the last group shows the header with no plan rows.
 */
fun LazyListScope.dthPlanList(
    planListState: UiState<List<DTHPlanData>>,
    selectedPlanTabIndex: Int,
    selectedLanguage: String,
    onTabSelected: (Int) -> Unit,
    onLanguageSelected: (String) -> Unit,
    onItemSelected: (String) -> Unit
) {
    // Loading is matched as a single object, while Error and Success are checked by type; any
    // other UiState falls to the else branch.
    when (planListState) {

        is UiState.Error -> {
            item {
                // When the error state yields no message, "No Plans Found" is shown in its place.
                Text(
                    planListState.getErrorOrNull() ?: "No Plans Found",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                )
            }
        }

        UiState.Loading -> {
            item {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(top = 24.dp)
                )
            }
        }

        is UiState.Success<List<DTHPlanData>> -> {
            // Tabs and chips go in a sticky header so they stay pinned while the plan rows scroll
            // beneath them.
            stickyHeader {
                // The chip list comes from the first group whose pType, lowercased, is
                // "languages"; for example pType "LANGUAGES" matches, and a missing group or a
                // null pDetials leaves the row out.
                val languageList = planListState.getDataOrNull()
                    ?.firstOrNull { it.pType?.lowercase() == "languages" }
                    ?.pDetials

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Language filter row, shown only when a "languages" plan group exists
                    if (languageList?.isNotEmpty() == true) {
                        LazyRow(
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.surface)
                                .padding(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The "Default" chip stands for the value "All" and is highlighted
                            // only while selectedLanguage is exactly "All".
                            item { Chip("Default", selectedLanguage == "All") { onLanguageSelected("All") } }
                            // An entry with a null pLangauge never appears selected, because
                            // selectedLanguage is a non-null String, and clicking it sends "All".
                            items(languageList.size) { index ->
                                val lang = languageList[index]
                                // An entry of the "languages" group names its language in
                                // pLangauge, the field the plans are filtered by.
                                Chip(
                                    lang?.pDescription ?: "",
                                    selectedLanguage == lang?.pLangauge
                                ) {
                                    onLanguageSelected(lang?.pLangauge ?: "All")
                                }
                            }
                        }
                    }
                    // Every group gets a tab, the "languages" group included, so tab indexes line
                    // up with positions in the data list.
                    ScrollableTabRow(selectedTabIndex = selectedPlanTabIndex) {
                        // A label is the pType lowercased with its first letter capitalised, so
                        // "TOP UP" becomes "Top up"; a null pType gives an empty label.
                        planListState.getDataOrNull()?.forEachIndexed { index, dthPlanData ->
                            Tab(
                                selectedPlanTabIndex == index,
                                onClick = { onTabSelected(index) },
                                text = {
                                    Text(
                                        text = dthPlanData.pType?.lowercase()
                                            ?.replaceFirstChar { it.uppercase() } ?: "",
                                        color = LocalContentColor.current
                                    )
                                }
                            )
                        }
                    }
                }
            }
            // getOrNull with return@let skips the rows when the selected index is outside the
            // list, and a null pDetials gives a count of zero, so an empty group adds no items.
            planListState.getDataOrNull()?.let { list ->
                val pList = list.getOrNull(selectedPlanTabIndex) ?: return@let
                val pDetails = pList.pDetials
                items(pDetails?.size ?: 0) { index ->
                    val planDetail = pDetails?.get(index)
                    // The card look comes from modifier order: the padding sits outside the
                    // border, leaving gaps between cards (8dp above, 4dp below), and the clip
                    // after the border keeps the content inside the rounded corners.
                    ListItem(
                        headlineContent = {
                            Text(
                                planDetail?.pDescription ?: "",
                                color = MaterialTheme.colorScheme.primary
                            )
                        },
                        // A plan with several valid billing periods shows them as a row below
                        // its description; one with a single price (or only a package count)
                        // shows it beside.
                        supportingContent = {
                            PlanPriceRowContent(planDetail, onItemSelected)()
                        },
                        leadingContent = {
                            Icon(
                                Icons.Outlined.LocalOffer,
                                contentDescription = null
                            )
                        },
                        trailingContent = {
                            DthPlanItemContent(planDetail, onItemSelected)
                        },
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .padding(
                                top = 8.dp,
                                bottom = 4.dp
                            )
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.outline,
                                RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                    )
                }
            }
        }

        else -> {
            // Reached for every state other than Error, Loading and Success.
            item {
                Text(
                    "Please enter a valid LCO/Operator code",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.outline,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The price is passed as given to onItemSelected, with null turned into an empty string, and
 * duration is shown above a fixed "Validity" label.
 */
@Composable
fun PriceDetails(
    price: String?,
    duration: String,
    modifier: Modifier = Modifier,
    onItemSelected: (String) -> Unit
) {
    // RoundedCornerShape(10) rounds each corner by 10 percent of the box size, and the padding
    // comes after clickable so the whole bordered box reacts to a tap.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10))
            .clip(RoundedCornerShape(10))
            .clickable(onClick = { onItemSelected(price ?: "") })
            .padding(4.dp)

    ) {
        // The price keeps the text the caller supplied and is shown after a rupee sign, for
        // example "199" displays as "₹ 199".
        Text(
            text = "₹ $price",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
        HorizontalDivider()
        Text(text = duration)
        Text(text = "Validity", style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Pure display toggle: selected only changes the colours and weight, and onClick is passed through
 * unchanged.
 */
@Composable
fun Chip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // RoundedCornerShape(50) gives a pill shape; because the clip comes before clickable and
    // background, the ripple and the fill both follow the pill outline.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Text colours pair with the background chosen above: onPrimary on primary when selected,
        // onSurface on outlineVariant otherwise.
        Text(
            text = text,
            color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}
