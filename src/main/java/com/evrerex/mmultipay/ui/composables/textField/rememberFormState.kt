package com.evrerex.mmultipay.ui.composables.textField

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** A FormState kept for the life of the calling composable. */
@Composable
fun rememberFormState(): FormState = remember { FormState() }
