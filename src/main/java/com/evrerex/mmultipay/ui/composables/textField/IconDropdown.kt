package com.evrerex.mmultipay.ui.composables.textField

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A read-only field showing the selected text; tapping it drops down [items], each shown by
 * [itemToString] (toString() when none is given), and picking one calls [onItemSelected].
 * [maxHeight] caps the menu height in dp.
 *
 * The screens name the selected text [value], [selectedItem], [selected] or [chooseValue]; the
 * list [items] or [list]; the label [label] or [title]; the placeholder [placeholder], [hint],
 * [placeHolder], [placeHolderText] or [searchHintTilte]; the leading icon [leadingIcon] or
 * [icon]; the error [errorMessage] or [errorText]; the item text [itemToString], [itemText],
 * [itemLabel], [listValue], [displayValue] or [displayExtractor]; and the selection callback
 * [onItemSelected], [onSelect], [onValueChange] or [onChangeItem]. The first one given is used.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> IconDropdown(
    items: List<T> = emptyList(),
    modifier: Modifier = Modifier,
    value: String? = null,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: ImageVector? = null,
    @DrawableRes iconId: Int? = null,
    trailingIcon: ImageVector? = null,
    errorMessage: String? = null,
    supportingText: String? = null,
    maxHeight: Int? = null,
    itemToString: ((T) -> String?)? = null,
    selectedItem: String? = null,
    selected: String? = null,
    chooseValue: String? = null,
    list: List<T>? = null,
    title: String? = null,
    hint: String? = null,
    placeHolder: String? = null,
    placeHolderText: String? = null,
    searchHintTilte: String? = null,
    icon: ImageVector? = null,
    errorText: String? = null,
    itemText: ((T) -> String?)? = null,
    itemLabel: ((T) -> String?)? = null,
    listValue: ((T) -> String?)? = null,
    displayValue: ((T) -> String?)? = null,
    displayExtractor: ((T) -> String?)? = null,
    onSelect: ((T) -> Unit)? = null,
    onValueChange: ((T) -> Unit)? = null,
    onChangeItem: ((T) -> Unit)? = null,
    onItemSelected: ((T) -> Unit)? = null,
) {
    // Open state of the menu. remember keeps it across recompositions but not after this
    // composable leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    // Each alias group takes the first non-null in the order listed. When no item-text function is
    // given, items are shown by toString().
    val toText = itemToString ?: itemText ?: itemLabel ?: listValue ?: displayValue ?: displayExtractor
    // When no callback is given, picking an item only closes the menu.
    val select = onItemSelected ?: onSelect ?: onValueChange ?: onChangeItem
    // An error also puts the field in its error state and takes the place of supportingText below
    // it.
    val error = errorMessage ?: errorText
    // A vector icon takes priority over iconId when both are given.
    val vector = leadingIcon ?: icon
    // Tapping the anchored field toggles expanded, and a dismiss or a pick sets it back to false.
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        // The field is read-only with an empty onValueChange, so the shown text changes only when
        // the caller passes a new value. With no value alias it is empty, so the placeholder
        // shows.
        OutlinedTextField(
            value = value ?: selectedItem ?: selected ?: chooseValue ?: "",
            onValueChange = {},
            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth(),
            readOnly = true,
            label = (label ?: title)?.let { { Text(it) } },
            placeholder = (placeholder ?: hint ?: placeHolder ?: placeHolderText ?: searchHintTilte)?.let { { Text(it) } },
            leadingIcon = when {
                vector != null -> { { Icon(vector, contentDescription = null) } }
                iconId != null -> { { Icon(painterResource(iconId), contentDescription = null) } }
                else -> null
            },
            trailingIcon = {
                if (trailingIcon != null) Icon(trailingIcon, contentDescription = null)
                else ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            },
            supportingText = (error ?: supportingText)?.let { { Text(it) } },
            isError = error != null,
            singleLine = true
        )
        // list wins over items when both are given, and an empty list opens a menu with no
        // entries. maxHeight is in dp, e.g. 240 caps the menu at 240 dp and longer lists scroll
        // inside it; with no maxHeight the menu keeps its own sizing.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = if (maxHeight != null) Modifier.heightIn(max = maxHeight.dp) else Modifier
        ) {
            (list ?: items).forEach { item ->
                DropdownMenuItem(
                    text = { Text((toText?.invoke(item) ?: item.toString())) },
                    onClick = {
                        expanded = false
                        select?.invoke(item)
                    }
                )
            }
        }
    }
}

/**
 * A read-only field showing [textFieldValue] with a drop-down arrow; tapping it calls [onTap],
 * which opens the choice elsewhere.
 */
@Composable
fun IconDropdown(
    textFieldValue: String,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    supportingText: String? = null,
    leadingIcon: ImageVector? = null,
    errorMessage: String? = null,
) {
    // The Box wraps the text field, so the overlay below covers exactly the field's area.
    Box(modifier = modifier) {
        // The field is read-only with an empty onValueChange, so it never edits textFieldValue
        // itself.
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = label?.let { { Text(it) } },
            leadingIcon = leadingIcon?.let { { Icon(it, contentDescription = null) } },
            trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
            supportingText = (errorMessage ?: supportingText)?.let { { Text(it) } },
            isError = errorMessage != null,
            singleLine = true
        )
        // This box is drawn after the field, so it sits on top and takes every tap: taps call
        // onTap instead of focusing the field. matchParentSize sizes it to the field without
        // changing the Box's own measured size.
        Box(Modifier.matchParentSize().clickable(onClick = onTap))
    }
}
