package com.evrerex.mmultipay.ui.composables.textField

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * A label above an outlined text field bound to [value], with a placeholder, an optional leading
 * icon (a vector or the drawable [iconId]), trailing content and an error or supporting text
 * below. With [onTrailingIconClick] a fingerprint button tinted [iconTint] is the trailing
 * content. The field takes no input while [isLoading] or when not enabled.
 *
 * The screens name the value [value] or [text]; the placeholder [placeholder], [placeHolder],
 * [placeholderText] or [hint]; the label [label], [labelText] or [title]; the leading icon
 * [leadingIcon] or [icon]; the text below [supportingText] or [assistiveText]; the enabled flag
 * [enabled] or [isEnable]; the keyboard [keyboardType] or [inputType]; and the change callback
 * [onValueChange] or [updateText]. The first one given is used.
 */
@Composable
fun TextFieldWithLabel(
    value: String? = null,
    placeholder: String? = null,
    label: String? = null,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    @DrawableRes iconId: Int? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    iconTint: Color? = null,
    errorText: String? = null,
    isError: Boolean? = null,
    supportingText: String? = null,
    enabled: Boolean? = null,
    isLoading: Boolean = false,
    capitalization: KeyboardCapitalization? = null,
    color: Color? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    text: String? = null,
    placeHolder: String? = null,
    placeholderText: String? = null,
    hint: String? = null,
    labelText: String? = null,
    title: String? = null,
    icon: ImageVector? = null,
    assistiveText: String? = null,
    isEnable: Boolean? = null,
    inputType: KeyboardType? = null,
    updateText: ((String) -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // Each alias group takes the first non-null in the order listed. When none is given the label
    // row is left out rather than shown empty.
    val shownLabel = label ?: labelText ?: title
    val shownHint = placeholder ?: placeHolder ?: placeholderText ?: hint
    val vector = leadingIcon ?: icon
    // errorText takes priority over supportingText and assistiveText for the single line shown
    // below the field.
    val below = errorText ?: supportingText ?: assistiveText
    // The caller's modifier comes first, so fillMaxWidth fills whatever width that modifier
    // leaves.
    Column(modifier = modifier.fillMaxWidth()) {
        if (shownLabel != null) {
            Text(shownLabel, modifier = Modifier.padding(vertical = 4.dp), style = MaterialTheme.typography.labelLarge)
        }
        // enabled defaults to true when neither flag is given, and isLoading disables the field
        // whatever the flags say. With no change callback, typing is ignored and the shown value
        // stays the one the caller passes. An explicit isError overrides the default, which is
        // error only when errorText is set.
        OutlinedTextField(
            value = value ?: text ?: "",
            onValueChange = onValueChange ?: updateText ?: {},
            modifier = Modifier.fillMaxWidth(),
            enabled = (enabled ?: isEnable ?: true) && !isLoading,
            placeholder = shownHint?.let { { Text(it) } },
            leadingIcon = when {
                // A vector icon wins over iconId when both are set.
                vector != null -> { { Icon(vector, contentDescription = null) } }
                iconId != null -> { { Icon(painterResource(iconId), contentDescription = null) } }
                else -> null
            },
            trailingIcon = trailingIcon ?: onTrailingIconClick?.let {
                {
                    // Shown only when no trailingIcon is given, because an explicit trailingIcon
                    // replaces this button. The tint falls back to the surrounding content color.
                    IconButton(onClick = it) {
                        Icon(Icons.Default.Fingerprint, contentDescription = null, tint = iconTint ?: LocalContentColor.current)
                    }
                }
            },
            supportingText = below?.let { { Text(it) } },
            isError = isError ?: (errorText != null),
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization ?: KeyboardCapitalization.None,
                keyboardType = inputType ?: keyboardType
            ),
            singleLine = true,
            colors = if (color != null) {
                // Only the focused and unfocused container colors change. Disabled, error and all
                // other colors keep the defaults.
                OutlinedTextFieldDefaults.colors(focusedContainerColor = color, unfocusedContainerColor = color)
            } else {
                OutlinedTextFieldDefaults.colors()
            }
        )
    }
}

/**
 * The same labelled field for a TextFieldValue ([textFieldState]), drawn with BasicIconTextField;
 * [leadingIcon] is a drawable and [keyBoardType] the keyboard.
 */
@Composable
fun TextFieldWithLabel(
    textFieldState: TextFieldValue,
    label: String,
    placeholder: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    modifier: Modifier = Modifier,
    keyBoardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (TextFieldValue) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // In this overload the label is required and always shown.
        Text(label, modifier = Modifier.padding(vertical = 4.dp), style = MaterialTheme.typography.labelLarge)
        // The value, hint, drawable, keyboard and transformation are passed on as given. This
        // overload has no enabled flag, error text or trailing content.
        BasicIconTextField(
            value = textFieldState,
            hint = placeholder,
            leadingIconDrawable = leadingIcon,
            keyboardType = keyBoardType,
            visualTransformation = visualTransformation,
            onValueChange = onValueChange
        )
    }
}
