/*
 * Holds composable lambdas that capture no state, so each is one shared instance reused across
 * compositions. One renders a help card as a lazy list item; the other renders a fixed two-line
 * caption inside a column.
 */
package com.evrerex.mmultipay.ui.modules.auth.login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * ComposableSingletons class for lambdas that don't capture
 */

val lambda_1 : @Composable LazyItemScope.() ->Unit={
    HelpCard()
}

/**
 * Padding comes before fillMaxWidth, so the centred text fills the width left after 16dp on each
 * side.
 */
val lambda_2 : @Composable ColumnScope.() ->Unit = {
    Text(
        text = "\u092c\u093e\u095d\u093e\u090f\u0902 \u0905\u092a\u0928\u0940 \u0926\u0941\u0915\u093e\u0928 \n\u0915\u0940 \u0907\u0928\u0915\u092e",
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        fontSize = 20.sp,
        textAlign = TextAlign.Center
    )
}
