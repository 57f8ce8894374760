package com.evrerex.mmultipay.ui.composables.textField

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/**
 * FormTextField: A composable wrapper for TextField that integrates with FormState
 * to provide automatic validation functionality
 *
 * Parameters:
 * @param value The current text value of the field
 * @param onValueChange Callback invoked when the text value changes
 * @param label The label text displayed above the field
 * @param placeHolder Hint text displayed when field is empty
 * @param leadingIcon Icon displayed at the start of the field
 * @param modifier Modifier to be applied to the field
 * @param trailingIcon Optional composable for a trailing icon or action
 * @param isError Whether this field is in an error state (may be overridden by validation)
 * @param errorText Error message to display (may be overridden by validation)
 * @param supportingText Additional helper text shown below the field
 * @param enabled Whether the field is enabled for input
 * @param keyboardType Type of keyboard to show for input
 * @param visualTransformation Transformation to apply to the text (e.g. for passwords)
 * @param initialValue Initial value of the field state, falls back to placeHolder when null
 * @param validator Validation function that returns an error message or null if valid
 */
@Composable
fun FormTextField(
    label: String,
    placeHolder: String,
    initialValue: String? = null,
    value: String? = "",
    validator: (() -> String?)? = { null }, // Lambda returning null if valid, error message if not
    capitalization: KeyboardCapitalization? = null,
    leadingIcon: ImageVector? = null,
    iconId: Int? = null,
    modifier: Modifier = Modifier,
    errorText: String? = null,
    supportingText: String? = null,
    color: Color? = null,
    isError: Boolean? = null,
    enabled: Boolean? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (String) -> Unit = {}
) {
    // Get the form state from composition local
    val formState = LocalFormState.current
    // Create a local field state for this component
    val fieldState = remember { FormFieldState(
        initialValue = initialValue ?: placeHolder,
        validator = validator
    ) }
    // Register this field with the form on first composition
    LaunchedEffect(fieldState) {
        // Keyed on fieldState, which is remembered without keys, so registration runs once while
        // this field stays in composition. Later changes to initialValue or validator do not reach
        // the registered state.
        formState.registerField(fieldState)
    }

    // Use validation error if present, otherwise use provided error
    val displayError = fieldState.error ?: errorText
    // Determine error state from validation or parameter
    val displayIsError = (if (fieldState.error == null) isError else null) ?: (fieldState.error != null)

    // Handle value changes with automatic validation clearing
    val handleValueChange = remember(onValueChange) {
        { newValue: String ->
            fieldState.error = null // Clear error on change
            // The error is cleared before the caller sees the new text, so any error the caller
            // sets in its own handler is not wiped by this one.
            onValueChange(newValue)
        }
    }

    // displayIsError resolves in three steps. A validation error always forces true. Without one,
    // isError is used. If isError is null too, the result is false.
    TextFieldWithLabel(
        value = value,
        placeHolder = placeHolder ,
        label = label,
        leadingIcon = leadingIcon,
        iconId = iconId ,
        modifier = modifier,
        errorText = displayError,
        supportingText = supportingText,
        enabled = enabled,
        capitalization = capitalization,
        color = color,
        isError = displayIsError,
        trailingIcon = trailingIcon,
        keyboardType = keyboardType,
        visualTransformation = visualTransformation,
        onValueChange = handleValueChange
    )
}


/**
 * Tap-driven dropdown. Only the validation error from the registered field state is displayed,
 * because there is no errorText parameter to fall back on.
 */
@Composable
fun FormDropDownField(
    placeHolder: String,
    label: String? = null,
    supportingText: String? = null,
    initialValue: String? = null,
    validator: (() -> String?)? = { null }, // Lambda returning null if valid, error message if not
    leadingIcon: ImageVector? = null,
    modifier: Modifier = Modifier,
    onTap: () -> Unit

){
    // This must be read in composition, because registration in the effect below uses this
    // captured form state.
    val formState = LocalFormState.current
    // With no key, the state is built once, so the first initialValue, or placeHolder when that is
    // null, and the first validator are kept.
    val fieldState = remember { FormFieldState(
        initialValue = initialValue ?: placeHolder,
        validator = validator
    ) }
    // Register this field with the form on first composition
    LaunchedEffect(fieldState) {
        // This runs once per remembered fieldState, the same as in FormTextField.
        formState.registerField(fieldState)
    }
    // A null value means no validation error is shown.
    val displayError = fieldState.error

    // Keyed on onTap only. fieldState never changes after the first composition, so it does not
    // need to be a key.
    val handleTap = remember(onTap) {
        {
            // Any shown validation error is dropped as soon as the user opens the selection,
            // before onTap runs.
            fieldState.error = null
            // The caller's handler runs after the error is cleared.
            onTap()
        }
    }


    // The placeHolder is passed as the displayed field value. The caller supplies the selected
    // text through placeHolder.
    IconDropdown(
        label =label,
        supportingText = supportingText,
        textFieldValue = placeHolder,
        leadingIcon = leadingIcon,
        modifier = modifier,
        errorMessage = displayError,
        onTap = handleTap
    )

}

/**
 * Item-list dropdown that registers a field state for form validation. Selection goes straight to
 * onItemSelected.
 */
@Composable
fun <T> FormDropDownField(
    initialValue: String? = null,
    validator: (() -> String?)? = { null },  // Lambda returning null if valid, error message if not
    modifier: Modifier = Modifier,
    label: String?,
    value: String? = null,
    items: List<T>,
    placeHolder: String,
    errorText: String? = null,
    leadingIcon: ImageVector?  = null,
    iconId: Int? = null,
    itemToString: ((T) -> String)? = null,
    onItemSelected: (T) -> Unit){
    // This form state only receives the field registration below.
    val formState = LocalFormState.current
    // Built once with no key, so later initialValue or validator arguments are ignored.
    val fieldState = remember { FormFieldState(
        initialValue = initialValue ?: placeHolder,
        validator = validator
    ) }
    // Register this field with the form on first composition
    LaunchedEffect(fieldState) {
        // Registers once per remembered fieldState.
        formState.registerField(fieldState)}
    // fieldState.error is not passed here. Only the caller's errorText reaches the dropdown, and
    // selection does not clear any validation error.
    IconDropdown(
        modifier= modifier,
        label = label,
        value = value,
        items= items ,
        placeHolder= placeHolder,
        errorText= errorText,
        leadingIcon = leadingIcon,
        iconId = iconId,
        itemToString=itemToString,
        onItemSelected = onItemSelected
    )


}


/**
 * Variant without a label, enabled or capitalization, rendered by BasicIconTextField. Its
 * validation and error rules match the labelled FormTextField.
 */
@Composable
fun FormTextField(
    initialValue: String? = null,
    value: String,
    validator: (() -> String?)? = { null },
    placeHolder: String,
    leadingIcon: ImageVector? = null,
    iconId: Int? = null,
    modifier: Modifier = Modifier,
    errorText: String? = null,
    supportingText: String? = null,
    color: Color? = null,
    isError: Boolean? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (String) -> Unit = {},
    ) {
    // Get the form state from composition local
    val formState = LocalFormState.current
    // Create a local field state for this component
    val fieldState = remember { FormFieldState(
        initialValue = initialValue ?: placeHolder,
        validator = validator
    ) }
    // Register this field with the form on first composition
    LaunchedEffect(fieldState) {
        // Registers once per remembered fieldState. With no key, later initialValue or validator
        // arguments are not applied.
        formState.registerField(fieldState)
    }

    // Use validation error if present, otherwise use provided error
    val displayError = fieldState.error ?: errorText
    // Determine error state from validation or parameter
    val displayIsError = (if (fieldState.error == null) isError else null) ?: (fieldState.error != null)

    // Handle value changes with automatic validation clearing
    val handleValueChange = remember(onValueChange) {
        { newValue: String ->
            fieldState.error = null // Clear error on change
            // Clearing happens before forwarding, so the caller's handler can still set a new
            // error.
            onValueChange(newValue)
        }
    }

    // displayIsError is true whenever validation failed. Otherwise it is isError, or false when
    // isError is null.
    BasicIconTextField(
        value = value,
        placeHolder = placeHolder ,
        leadingIcon = leadingIcon,
        iconId = iconId ,
        modifier = modifier,
        errorText = displayError,
        supportingText = supportingText,
        color = color,
        isError = displayIsError,
        trailingIcon = trailingIcon,
        keyboardType = keyboardType,
        visualTransformation = visualTransformation,
        onValueChange = handleValueChange
    )

}
