package com.evrerex.mmultipay.ui.composables.textField

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The fields of one form. Form fields register themselves on first composition; [validate] checks
 * them all.
 */
class FormState {
    private val fields = mutableListOf<FormFieldState>()

    fun registerField(field: FormFieldState) {
        // The check uses the default identity equality of FormFieldState, so registering the same
        // instance again on recomposition adds nothing.
        if (field !in fields) fields.add(field)
    }

    /** Validates every registered field, so each shows its own error, and returns true when all pass. */
    fun validate(): Boolean = fields.map { it.validate() }.all { it }
}

/** The FormState of the enclosing [Form]. */
val LocalFormState = staticCompositionLocalOf { FormState() }
