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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.data.BalanceData
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.util.isTablet
import kotlinx.coroutines.channels.Channel

internal class WalletSectionConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val context: Context,
    private val isBankWalletEnabled: Boolean,
    private val mainNavController: NavHostController,
    private val showPrepaidBalance: MutableState<Boolean>,
    private val balanceDataState: State<UiState<BalanceData?>>,
    private val showBankBalance: MutableState<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val bannerListState: State<UiState<List<AdDataModel>?>>
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker on every pass marks the content as read during this composition, so
        // the layout is invalidated whenever this block recomposes.
        contentTracker.value = Unit
        // The source is set to Content only when it is still Unknown, so a value that was already
        // set is never overwritten here.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before refs are created so each recomposition starts from an empty
        // constraint set. Without it, refs and constraints from earlier passes would build up.
        scope.reset()
        // Both refs are created up front because the wallet section and the banner each constrain
        // against the other.
        val (refSection1, refBanner) = scope.createRefs()

        // 1. Section 1 (Wallets)
        if (isTablet()) {
            // Tablets place the wallet cards side by side with equal weight. Phones stack them at
            // full width below.
            Row(
                modifier = with(scope) { Modifier.constrainAs(ref = refSection1, constrainBlock = remember(refBanner) { walletSectionTabletRowConstraint(parentRef = refBanner) }) },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The hidden balance shows "****". A visible balance with no data, or with a null
                // field, shows "0.0", and that includes while loading.
                val prepaidBalance = if (showPrepaidBalance.value) balanceDataState.value.dataOrNull?.balance?.toString() ?: "0.0" else "****"
                WalletCard(
                    icon = if (showPrepaidBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                    balance = prepaidBalance,
                    title = "Prepaid Wallet",
                    loading = balanceDataState.value.isLoading,
                    actionIcon = R.drawable.ic_add_fund,
                    actionText = "   Add Fund   ",
                    modifier = Modifier.weight(1f),
                    toggle = remember { prepaidBalanceToggle(showPrepaidBalance) },
                    action = remember(context) { openAddFund(context) }
                )
                // The bank card is left out entirely when the feature is off. On tablets the
                // prepaid card then takes the whole row through its weight.
                if (isBankWalletEnabled) {
                    // This reads bBalance from the same balance state as the prepaid card, so both
                    // cards share one loading flag.
                    val bankBalance = if (showBankBalance.value) balanceDataState.value.dataOrNull?.bBalance?.toString() ?: "0.0" else "****"
                    WalletCard(
                        icon = if (showBankBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                        balance = bankBalance,
                        title = "Bank Wallet",
                        loading = balanceDataState.value.isLoading,
                        actionIcon = R.drawable.ic_w2w_transfer,
                        actionText = "Move to Bank",
                        modifier = Modifier.weight(1f),
                        toggle = remember { bankBalanceToggle(showBankBalance) },
                        action = remember(mainNavController) { moveToBank(mainNavController) }
                    )
                }
            }
        } else {
            Column(
                modifier = with(scope) { Modifier.constrainAs(ref = refSection1, constrainBlock = remember(refBanner) { walletSectionPhoneColumnConstraint(parentRef = refBanner) }) },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // This is the same masking rule as the tablet layout. Keep the two branches in
                // step when changing it.
                val prepaidBalance = if (showPrepaidBalance.value) balanceDataState.value.dataOrNull?.balance?.toString() ?: "0.0" else "****"
                WalletCard(
                    icon = if (showPrepaidBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                    balance = prepaidBalance,
                    title = "Prepaid Wallet",
                    loading = balanceDataState.value.isLoading,
                    actionIcon = R.drawable.ic_add_fund,
                    actionText = "   Add Fund   ",
                    modifier = Modifier.fillMaxWidth(),
                    toggle = remember { prepaidBalanceToggle(showPrepaidBalance) },
                    action = remember(context) { openAddFund(context) }
                )
                if (isBankWalletEnabled) {
                    val bankBalance = if (showBankBalance.value) balanceDataState.value.dataOrNull?.bBalance?.toString() ?: "0.0" else "****"
                    WalletCard(
                        icon = if (showBankBalance.value) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                        balance = bankBalance,
                        title = "Bank Wallet",
                        loading = balanceDataState.value.isLoading,
                        actionIcon = R.drawable.ic_w2w_transfer,
                        actionText = "Move to Bank",
                        modifier = Modifier.fillMaxWidth(),
                        toggle = remember { bankBalanceToggle(showBankBalance) },
                        action = remember(mainNavController) { moveToBank(mainNavController) }
                    )
                }
            }
        }

        // 2. PromoBanner
        Box(
            modifier = with(scope) { Modifier.constrainAs(ref = refBanner, constrainBlock = remember(refSection1) { walletSectionBoxConstraint(parentRef = refSection1) }) },
            contentAlignment = Alignment.Center
        ) {
            // Only Success shows the slider, and it falls back to an empty list when the data is
            // null. Loading shows a bordered loader, and every other state shows the placeholder
            // image.
            when (bannerListState.value) {
                is UiState.Success -> {
                    BannerSlider(
                        bannerListState.value.dataOrNull.orEmpty(),
                        context,
                        lifecycleOwner
                    )
                }

                // Loading is matched as a single object, so it is compared by equality rather than
                // by type.
                UiState.Loading -> {
                    Loader(modifier = Modifier
                        .fillMaxSize()
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(8.dp)
                        ))
                }

                else -> {
                    Image(
                        painter = painterResource(R.drawable.img_placeholder),
                        contentDescription = "Promo Banner",
                        modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }

        // Runs after every successful composition so the constraint set built by this pass is
        // handed on. Keying the remembered block on scope and channel keeps one callback instance
        // while those two stay the same.
        SideEffect(remember(scope, channel) { walletSectionSideEffect(scope, start, end, channel) })
    }
}
