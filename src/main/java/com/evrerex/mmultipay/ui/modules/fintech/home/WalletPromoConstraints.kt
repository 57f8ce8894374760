/*
 * Sets the constraints for the element next to the promo image: it is pinned to the parent's top
 * and bottom, starts 16dp in from the parent's start, and ends where the image begins.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class WalletPromoConstraints(
    private val promoImage: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        with(it) {
            start.linkTo(parent.start, 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(promoImage.start)
            // With fillToConstraints, the width is exactly the space from the 16dp inset to the
            // image's start edge, so the element stretches to meet the image and never runs under
            // it.
            width = Dimension.fillToConstraints
        }
    }
}
