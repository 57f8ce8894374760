package com.evrerex.mmultipay.ui.composables.textField

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Validation state of one form field: [validator] returns an error message or null when the field
 * is valid, and [error] holds the message of the last failed validation until the field changes.
 */
class FormFieldState(
    val initialValue: String,
    private val validator: (() -> String?)? = null
) {
    /**
     * Compose state, so anything that reads error recomposes when validate sets or clears it.
     */
    var error by mutableStateOf<String?>(null)

    /** Runs the validator, stores its message in [error] and returns true when there is none. */
    fun validate(): Boolean {
        // With no validator this clears error to null, and the field always counts as valid.
        error = validator?.invoke()
        return error == null
    }
}
