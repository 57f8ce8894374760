package com.evrerex.mmultipay.ui.composables.textField

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

/**
 * Lays out [formContent] in a column and hands it [formState], so the form fields inside register
 * with it and [FormState.validate] checks them all.
 */
@Composable
fun Form(
    formState: FormState,
    modifier: Modifier = Modifier,
    formContent: @Composable ColumnScope.() -> Unit,
) {
    // Fields read formState through LocalFormState; a Form nested inside provides its own state to
    // the fields below it.
    CompositionLocalProvider(LocalFormState provides formState) {
        Column(modifier = modifier, content = formContent)
    }
}
