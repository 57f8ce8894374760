/*
 * Supplies a reusable ConstraintLayout block for Compose that places a view after the wallet
 * column's end with 8dp of space, keeps it 16dp from the parent's end, and aligns its top and
 * bottom with the column.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Lambda that positions a view beside the wallet column element.
 */
private class ConstrainBesideWalletColumn(
    private val walletColumn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(walletColumn.end, margin = 8.dp)
            end.linkTo(parent.end, margin = 16.dp)

            top.linkTo(walletColumn.top)
            bottom.linkTo(walletColumn.bottom)
            // Fill-to-constraints sizes the view from the links above, so it stretches across the
            // gap and matches the wallet column's height exactly.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
