package com.evrerex.mmultipay.ui.composables.pullToRefresh

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Wraps scrollable [content] so pulling it down calls [onRefresh]; the indicator shows while
 * [isRefreshing] is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshContainer(
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit,
) {
    // onRefresh only starts the refresh; the indicator stays until the caller sets isRefreshing
    // back to false.
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier) {
        content()
    }
}
