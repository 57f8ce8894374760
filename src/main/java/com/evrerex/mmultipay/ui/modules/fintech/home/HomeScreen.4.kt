package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Intent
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.AppViewModel
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.util.isTablet
import kotlinx.coroutines.launch

/**
 * Shows the prepaid wallet card, plus the bank wallet card when isBankWalletEnabled is true, with
 * the promo banner below. A balance error whose text carries the "(redirectToLogin)" marker sends
 * the user to login.
 */
@Composable
fun WalletSection(
    appViewModel: AppViewModel,
    mainNavController: NavHostController,
    isBankWalletEnabled: Boolean,viewModel: HomeViewModel
) {
    // Both balances start masked as "****". Each card flips only its own flag, so revealing one
    // balance leaves the other hidden.
    var showPrepaidBalance by remember { mutableStateOf(false) }
    var showBankBalance by remember { mutableStateOf(false) }

    // This one balance state feeds both cards. Prepaid reads balance and bank reads bBalance, so
    // both show the same loading flag.
    val balanceDataState by appViewModel.balanceDataState.collectAsStateWithLifecycle()
    val bannerState by viewModel.bannerListState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (walletSection, banner) = createRefs()

        // The two branches build the same cards. Tablets place them side by side in a Row, other
        // devices stack them in a Column.
        if (isTablet()) {
            Row(
                modifier = Modifier.constrainAs(walletSection) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The wallet section is bounded by the banner's top and the banner is linked
                    // to the wallet section's bottom. This keeps the banner 8dp below the cards
                    // whatever their wrapped height.
                    bottom.linkTo(banner.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // When balance data is null, for example while loading or after an error, a
                // revealed card shows "0.0" rather than "****".
                WalletCard(
                    iconRes = if (showPrepaidBalance) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                    amount = if (showPrepaidBalance) "${balanceDataState.getDataOrNull()?.balance ?: "0.0"}" else "****",
                    title = "Prepaid Wallet",
                    loading = balanceDataState.isLoading(),
                    actionIcon = R.drawable.ic_add_fund,
                    actionLabel = "   Add Fund   ",
                    modifier = Modifier.weight(1f),
                    onToggle = { showPrepaidBalance = !showPrepaidBalance },
                    onAction = {
                        context.startActivity(
                            Intent(context, RechargeWithMainActivity::class.java).apply {
                                // CLEAR_TOP reuses an existing RechargeWithMainActivity in the
                                // task and clears activities above it. NEW_TASK lets the start
                                // succeed even when context is not an Activity.
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                )

                // With the bank card absent, the prepaid card's weight of 1f is the only weight,
                // so it fills the whole row.
                if (isBankWalletEnabled) {
                    WalletCard(
                        iconRes = if (showBankBalance) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                        amount = if (showBankBalance) "${balanceDataState.getDataOrNull()?.bBalance ?: "0.0"}" else "****",
                        title = "Bank Wallet",
                        loading = balanceDataState.isLoading(),
                        actionIcon = R.drawable.ic_w2w_transfer,
                        actionLabel = "Move to Bank",
                        modifier = Modifier.weight(1f),
                        onToggle = { showBankBalance = !showBankBalance },
                        onAction = {
                            mainNavController.navigate(BankStatement) {
                                // Any existing BankStatement entry is popped before the new one is
                                // pushed. Repeated taps leave at most one BankStatement on the
                                // back stack.
                                popUpTo(BankStatement) { inclusive = true }
                            }
                        }
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier.constrainAs(walletSection) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(banner.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                WalletCard(
                    iconRes = if (showPrepaidBalance) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                    amount = if (showPrepaidBalance) "${balanceDataState.getDataOrNull()?.balance ?: "0.0"}" else "****",
                    title = "Prepaid Wallet",
                    loading = balanceDataState.isLoading(),
                    actionIcon = R.drawable.ic_add_fund,
                    actionLabel = "   Add Fund   ",
                    modifier = Modifier.fillMaxWidth(),
                    onToggle = { showPrepaidBalance = !showPrepaidBalance },
                    onAction = {
                        context.startActivity(
                            Intent(context, RechargeWithMainActivity::class.java).apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                )

                if (isBankWalletEnabled) {
                    WalletCard(
                        iconRes = if (showBankBalance) R.drawable.baseline_visibility_off_24 else R.drawable.baseline_visibility_24,
                        amount = if (showBankBalance) "${balanceDataState.getDataOrNull()?.bBalance ?: "0.0"}" else "****",
                        title = "Bank Wallet",
                        loading = balanceDataState.isLoading(),
                        actionIcon = R.drawable.ic_w2w_transfer,
                        actionLabel = "Move to Bank",
                        modifier = Modifier.fillMaxWidth(),
                        onToggle = { showBankBalance = !showBankBalance },
                        onAction = {
                            mainNavController.navigate(BankStatement) {
                                popUpTo(BankStatement) { inclusive = true }
                            }
                        }
                    )
                }
            }
        }

// Banner area
        Box(
            modifier = Modifier.constrainAs(banner) {
                top.linkTo(walletSection.bottom, margin = 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            contentAlignment = Alignment.Center
        ) {
            // Success shows the slider, Loading shows a bordered loader, and any other state falls
            // back to the static placeholder image.
            when (bannerState) {
                is UiState.Success -> {

                    // A Success that carries null data still renders the slider, with an empty
                    // list.
                    BannerSlider(
                        bannerList = bannerState.getDataOrNull() ?: emptyList(),
                        context = context,
                        owner = lifecycleOwner
                    )

                }

                UiState.Loading -> {
                    Loader(
                        modifier = Modifier
                            .fillMaxSize()
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.primary,
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                }

                else -> {

                    Image(
                        modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                        painter = painterResource(R.drawable.img_placeholder),
                        contentDescription = "Promo Banner",
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    // Error Handling
    if (balanceDataState is UiState.Error) {
        val error = balanceDataState.getErrorOrNull()
        // The login redirect is matched only by this marker in the error's string form. Other
        // errors leave the user on this screen.
        if (error.toString().contains("(redirectToLogin)")) {
            // Keying on error runs the redirect once per distinct error instead of on every
            // recomposition while the Error state persists.
            LaunchedEffect(error) {
                scope.launch {
                    redirectToLogin(context, mainNavController)
                }
            }
        }
    }
}
