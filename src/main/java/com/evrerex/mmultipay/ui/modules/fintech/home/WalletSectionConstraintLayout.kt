/*
 * Lays out the home screen's wallet area: one or two balance cards above a promo banner, inside a
 * ConstraintLayout. The class keeps the states and callbacks it was built with and reads them
 * while composing, so a change to the balance, banner or visibility states recomposes the layout.
 * The cards go in a row when isTablet() is true and in a column otherwise, and the bank card
 * appears only when the bank wallet flag is set. Three top-level functions build the constraint
 * blocks that link the cards and the banner to each other.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.data.BalanceData
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.fintech.home.data.Banner
import com.evrerex.mmultipay.util.isTablet

/**
 * The wallet section's layout as one callable: the wallet cards with the promo banner below, laid
 * out by ConstraintLayout, which keeps its own constraint set and measurer.
 */
internal class WalletSectionConstraintLayout(
    private val context: Context,
    private val isBankWalletEnabled: Boolean,
    private val mainNavController: NavHostController,
    private val showPrepaidBalance: MutableState<Boolean>,
    private val balanceDataState: State<UiState<BalanceData?>>,
    private val showBankBalance: MutableState<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val bannerListState: State<UiState<List<Banner>>>
) {

    /**
     * Calling an instance like a function, as in walletSection(), composes the layout. The body
     * reads showPrepaidBalance, showBankBalance, balanceDataState and bannerListState through
     * .value, so any change to them recomposes this block.
     */
    @Composable
    operator fun invoke() = ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // Captures the ConstraintLayoutScope so that the with(scope) calls inside Row, Column and
        // Box, whose own receivers shadow it, can still reach constrainAs.
        val scope = this
        // Both references are created before any child so the cards can link to the banner and the
        // banner to the cards. Whichever branch runs binds refSection1, and the Box binds
        // refBanner.
        val (refSection1, refBanner) = scope.createRefs()

        // 1. Section 1 (Wallets)
        if (isTablet()) {
            // In the tablet branch each card has weight 1f. With the bank wallet on, the two cards
            // split the width evenly; alone, the prepaid card takes all of it. The constrain block
            // is remembered against refBanner, so the lambda is rebuilt only if that reference
            // changes.
            Row(
                modifier = with(scope) { Modifier.constrainAs(ref = refSection1, constrainBlock = remember(refBanner) { walletSectionTabletRowConstraint(parentRef = refBanner) }) },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The mask comes first: when hidden, the card shows "****" even while loading.
                // When shown, missing data or a null balance gives "0.0"; otherwise the card shows
                // the balance's toString().
                val prepaidBalance = if (showPrepaidBalance.value) balanceDataState.value.dataOrNull?.balance?.toString() ?: "0.0" else "****"
                // The eye icon follows the same flag: visibility_off while the amount is shown,
                // visibility while it is masked. onToggle is remembered with no key, so it is
                // built once at this position and keeps the MutableState it received on first
                // composition.
                WalletCard(
                    iconRes = if (showPrepaidBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                    amount = prepaidBalance,
                    title = "Prepaid Wallet",
                    loading = balanceDataState.value.isLoading,
                    actionIcon = R.drawable.ic_add_fund,
                    actionLabel = "   Add Fund   ",
                    modifier = Modifier.weight(1f),
                    onToggle = remember { TogglePrepaidBalance(showPrepaidBalance) },
                    onAction = remember(context) { OpenAddMoney(context) }
                )
                // isBankWalletEnabled is a val fixed for this instance, so showing or hiding the
                // bank card takes a new instance.
                if (isBankWalletEnabled) {
                    // Same masking rule as the prepaid amount, but it reads bBalance. Both cards
                    // read balanceDataState, so they always get the same loading flag.
                    val bankBalance = if (showBankBalance.value) balanceDataState.value.dataOrNull?.bBalance?.toString() ?: "0.0" else "****"
                    // onAction is remembered against mainNavController, so a new controller gives
                    // a new handler, while onToggle keeps the first one built.
                    WalletCard(
                        iconRes = if (showBankBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                        amount = bankBalance,
                        title = "Bank Wallet",
                        loading = balanceDataState.value.isLoading,
                        actionIcon = R.drawable.ic_w2w_transfer,
                        actionLabel = "Move to Bank",
                        modifier = Modifier.weight(1f),
                        onToggle = remember { ToggleBankBalance(showBankBalance) },
                        onAction = remember(mainNavController) { OpenAepsSettlement(mainNavController) }
                    )
                }
            }
        } else {
            // The phone branch stacks the cards with 8dp between them. Each card fills the column
            // width instead of sharing it by weight. The constraints match the tablet row's
            // because walletSectionPhoneColumnConstraint delegates to the tablet function.
            Column(
                modifier = with(scope) { Modifier.constrainAs(ref = refSection1, constrainBlock = remember(refBanner) { walletSectionPhoneColumnConstraint(parentRef = refBanner) }) },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Same rule as the tablet prepaid card: "****" when hidden, otherwise the balance
                // text or "0.0".
                val prepaidBalance = if (showPrepaidBalance.value) balanceDataState.value.dataOrNull?.balance?.toString() ?: "0.0" else "****"
                // Takes the same arguments as the tablet card except its modifier, so a change to
                // one branch's card has to be copied to the other to keep them alike.
                WalletCard(
                    iconRes = if (showPrepaidBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                    amount = prepaidBalance,
                    title = "Prepaid Wallet",
                    loading = balanceDataState.value.isLoading,
                    actionIcon = R.drawable.ic_add_fund,
                    actionLabel = "   Add Fund   ",
                    modifier = Modifier.fillMaxWidth(),
                    onToggle = remember { TogglePrepaidBalance(showPrepaidBalance) },
                    onAction = remember(context) { OpenAddMoney(context) }
                )
                if (isBankWalletEnabled) {
                    val bankBalance = if (showBankBalance.value) balanceDataState.value.dataOrNull?.bBalance?.toString() ?: "0.0" else "****"
                    WalletCard(
                        iconRes = if (showBankBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                        amount = bankBalance,
                        title = "Bank Wallet",
                        loading = balanceDataState.value.isLoading,
                        actionIcon = R.drawable.ic_w2w_transfer,
                        actionLabel = "Move to Bank",
                        modifier = Modifier.fillMaxWidth(),
                        onToggle = remember { ToggleBankBalance(showBankBalance) },
                        onAction = remember(mainNavController) { OpenAepsSettlement(mainNavController) }
                    )
                }
            }
        }

        // 2. PromoBanner
        Box(
            modifier = with(scope) { Modifier.constrainAs(ref = refBanner, constrainBlock = remember(refSection1) { walletSectionBoxConstraint(parentRef = refSection1) }) },
            contentAlignment = Alignment.Center
        ) {
            // Picks the banner content from the list state: Success shows the slider, Loading
            // shows a loader, and any other state shows the placeholder image.
            when (bannerListState.value) {
                is UiState.Success -> {
                    // dataOrNull is read again rather than smart-cast. orEmpty turns a null list
                    // into an empty one, so a Success without data still reaches BannerSlider,
                    // just with no banners.
                    BannerSlider(
                        bannerListState.value.dataOrNull.orEmpty(),
                        context,
                        lifecycleOwner
                    )
                }

                // Loading is matched by value, without is, so it is compared as a single object
                // rather than by type.
                UiState.Loading -> {
                    // The loader fills the Box and draws a 1dp border in the theme's primary
                    // colour with 8dp rounded corners, the same corner radius as the placeholder's
                    // clip.
                    Loader(modifier = Modifier
                        .fillMaxSize()
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(8.dp)
                        ))
                }

                else -> {
                    // Fallback for every state other than Success and Loading: a placeholder
                    // cropped and clipped to 8dp corners. No size modifier is given, so its size
                    // comes from the image itself.
                    Image(
                        painter = painterResource(R.drawable.img_placeholder),
                        contentDescription = "Promo Banner",
                        modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

/** The wallet cards: full width from the top, their bottom bounded by the banner's top. */
private fun walletSectionTabletRowConstraint(parentRef: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parentRef.top)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}

/** The phone column takes the same constraints as the tablet row. */
private fun walletSectionPhoneColumnConstraint(parentRef: ConstrainedLayoutReference) = walletSectionTabletRowConstraint(parentRef)

/** The banner: 8dp below the wallet cards, full width. */
private fun walletSectionBoxConstraint(parentRef: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(parentRef.bottom, margin = 8.dp)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
