package com.evrerex.mmultipay.ui.composables.textField

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A filled text field bound to [value], with an optional leading icon (a vector or a drawable),
 * trailing content, floating [label], placeholder [hint], [prefix] and an error or supporting text
 * below. [enableValue] false disables it; [enableDoneAction] gives the keyboard a Done key. With
 * [onImeKeyAction] a search icon is shown and it, like the keyboard's Search key, calls it.
 *
 * The screens name the value [value], [text] or [tf_value]; the hint [hint], [placeholder] or
 * [tf_hint]; the leading icon [leadingIcon], [icon] or [prefixIcon]; the error [errorMessage] or
 * [errorString]; the keyboard [keyboardType] or [type]; and the change callback [onValueChange],
 * [onValueChanged] or [onTextChange]. The first one given is used.
 */
@Suppress("LocalVariableName")
@Composable
fun BasicIconTextField(
    value: TextFieldValue? = null,
    hint: String? = null,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    @DrawableRes leadingIconDrawable: Int? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    label: String? = null,
    errorMessage: String? = null,
    supportingText: String? = null,
    isError: Boolean? = null,
    color: Color? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isPassword: Boolean = false,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    prefix: String? = null,
    enableValue: Boolean = true,
    enableDoneAction: Boolean = false,
    onImeKeyAction: (() -> Unit)? = null,
    text: TextFieldValue? = null,
    tf_value: TextFieldValue? = null,
    placeholder: String? = null,
    tf_hint: String? = null,
    icon: ImageVector? = null,
    prefixIcon: ImageVector? = null,
    errorString: String? = null,
    type: KeyboardType? = null,
    onValueChanged: ((TextFieldValue) -> Unit)? = null,
    onTextChange: ((TextFieldValue) -> Unit)? = null,
    onValueChange: ((TextFieldValue) -> Unit)? = null,
) {
    // An error message sets isError unless isError is given, so an explicit false keeps the error
    // text without the error colours. The error also replaces supportingText below the field.
    val error = errorMessage ?: errorString
    val below = error ?: supportingText
    // A vector icon wins over leadingIconDrawable when both are given.
    val vector = leadingIcon ?: icon ?: prefixIcon
    val shownHint = hint ?: placeholder ?: tf_hint
    // With no value under any name the field always shows empty text, and with no change callback
    // typing is dropped. A given trailingIcon replaces the search button, and isPassword overrides
    // visualTransformation.
    TextField(
        value = value ?: text ?: tf_value ?: TextFieldValue(""),
        onValueChange = onValueChange ?: onValueChanged ?: onTextChange ?: {},
        modifier = modifier.fillMaxWidth(),
        enabled = enableValue,
        readOnly = readOnly,
        label = label?.let { { Text(it) } },
        placeholder = shownHint?.let { { Text(it) } },
        leadingIcon = when {
            vector != null -> { { Icon(vector, contentDescription = null) } }
            leadingIconDrawable != null -> { { Icon(painterResource(leadingIconDrawable), contentDescription = null) } }
            else -> null
        },
        trailingIcon = trailingIcon ?: onImeKeyAction?.let {
            { IconButton(onClick = it) { Icon(Icons.Default.Search, contentDescription = "Search") } }
        },
        prefix = prefix?.let { { Text(it) } },
        supportingText = below?.let { { Text(it) } },
        isError = isError ?: (error != null),
        visualTransformation = if (isPassword) PasswordVisualTransformation() else visualTransformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = type ?: keyboardType,
            imeAction = when {
                // Search wins over Done when both are set; only the Search key has an action here,
                // and Done keeps the default handling.
                onImeKeyAction != null -> ImeAction.Search
                enableDoneAction -> ImeAction.Done
                else -> ImeAction.Default
            }
        ),
        keyboardActions = KeyboardActions(onSearch = { onImeKeyAction?.invoke() }),
        singleLine = singleLine,
        colors = if (color != null) {
            // The same colour fills the field focused and unfocused; with null the theme defaults
            // apply.
            TextFieldDefaults.colors(focusedContainerColor = color, unfocusedContainerColor = color)
        } else {
            TextFieldDefaults.colors()
        }
    )
}

/**
 * The same field for a plain String [value] (or [textState]); [placeHolder] or [hintText] is the
 * hint, [errorText] or [errorMessage] the error, and [iconId] a drawable leading icon.
 */
@Composable
fun BasicIconTextField(
    value: String? = null,
    placeHolder: String? = null,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    @DrawableRes iconId: Int? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    errorText: String? = null,
    supportingText: String? = null,
    isError: Boolean? = null,
    color: Color? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textState: String? = null,
    hintText: String? = null,
    errorMessage: String? = null,
    onValueChange: (String) -> Unit,
) {
    // value wins over textState; with neither, the field shows empty text.
    val shown = value ?: textState ?: ""
    // Keeps the cursor and selection while the caller's text is the one typed here.
    var field by remember { mutableStateOf(TextFieldValue(shown, TextRange(shown.length))) }
    // When the caller's text differs from the last typed one, because it refused or replaced it,
    // the field resets to that text with the cursor at the end. For example, typing "123" over
    // "12" that the caller refuses shows "12" again, with the cursor after the 2.
    val current = if (field.text == shown) field else TextFieldValue(shown, TextRange(shown.length))
    // Cursor moves and selections only update field; onValueChange is called only when the text
    // itself changed.
    BasicIconTextField(
        value = current,
        hint = placeHolder ?: hintText,
        modifier = modifier,
        leadingIcon = leadingIcon,
        leadingIconDrawable = iconId,
        trailingIcon = trailingIcon,
        errorMessage = errorText ?: errorMessage,
        supportingText = supportingText,
        isError = isError,
        color = color,
        keyboardType = keyboardType,
        visualTransformation = visualTransformation,
        onValueChange = {
            field = it
            if (it.text != current.text) onValueChange(it.text)
        }
    )
}
