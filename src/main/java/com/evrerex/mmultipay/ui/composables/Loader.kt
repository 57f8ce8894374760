package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics

/**
 * Loading indicator: the four-dot animation centred in the given space. It reports itself as an
 * indeterminate progress bar to accessibility services.
 */
@Composable
fun Loader(modifier: Modifier = Modifier) {
    // The semantics report indeterminate progress, so accessibility services announce loading
    // instead of an unlabelled animation.
    Box(
        modifier = modifier.semantics { progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate },
        contentAlignment = Alignment.Center
    ) {
        LoaderContent.dots()
    }
}
