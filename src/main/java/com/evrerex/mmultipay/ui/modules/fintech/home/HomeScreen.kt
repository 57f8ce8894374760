/*
 * Builds the fintech home screen from a HomeViewModel and the shared AppViewModel. HomeScreen
 * copies the UPI and payment-gateway flags from the service list into the app model, then shows a
 * distributor or retailer section, chosen by login role, inside a pull-to-refresh container.
 * WalletSection shows a prepaid wallet card and an optional bank wallet card, each with its own
 * reveal toggle, above a banner area driven by the banner list state. BannerSlider turns the
 * banners into a near-endless pager that advances on a timer and maps each virtual page back into
 * the list by modulo. GridCard and the two IconRow overloads are shared layout pieces, and a
 * balance error carrying a login-redirect marker logs the user out.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.AppViewModel
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.CircleIconWithText
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.pullToRefresh.PullToRefreshContainer
import com.evrerex.mmultipay.ui.modules.fintech.home.data.Banner
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.isTablet
import com.evrerex.mmultipay.util.launchUrl
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both parameters have defaults, so the screen can be built with a fresh nav controller and a
 * Hilt-provided model. A caller that expects results back must pass the real controller, because
 * the saved-state lookup below reads that controller's current back stack entry.
 */
@Composable
fun HomeScreen(
    controller: NavHostController = rememberNavController(), model: HomeViewModel = hiltViewModel()
) {
        val context = LocalContext.current
    val appVm = appViewModel(context)
    // Lifecycle-aware collection stops while the lifecycle is below STARTED, so the service list
    // state is not collected while the screen is in the background.
    val serviceListState by model.serviceListState.collectAsStateWithLifecycle()
    // data is null when there is no current back stack entry. Otherwise it mirrors the "data" key
    // of that entry's saved state handle.
    val data = controller.currentBackStackEntry?.savedStateHandle?.getStateFlow("data","")?.collectAsStateWithLifecycle()
    // A "true" result handed back through the saved state asks for a reload of the service list
    LaunchedEffect(data) {
        // toBooleanStrictOrNull accepts only the exact strings "true" and "false", so a value such
        // as "True" or "1" yields null and causes no reload. The key is removed before the reload
        // so the same value does not trigger it a second time.
        if (data?.value?.toBooleanStrictOrNull() == true) {
            controller.currentBackStackEntry?.savedStateHandle?.remove<String>("data")
            model.getServiceList()
        }
    }
    // Runs again whenever the state object changes. Only a state that holds data updates the
    // flags, and a null isUPI or isPaymentGatway becomes false through the == true comparison.
    LaunchedEffect(serviceListState) {
        serviceListState.dataOrNull?.let {
            appVm.isUPI = it.isUPI==true
            appVm.isPaymentGateway = it.isPaymentGatway==true
        }
    }
    // The refresh spinner follows only the service list's loading state. A pull issues five loads:
    // balance and company profile on the app model, then services, banners and news on the home
    // model.
    PullToRefreshContainer(serviceListState.isLoading, onRefresh = {
        appVm.getBalance()
        appVm.getCompanyProfile()
        model.getServiceList()
        model.getAppBanner()
        model.getAppNews()
    }) {
        // The whole section scrolls vertically inside the refresh container, so the pull gesture
        // starts from the top of this column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Role 7 gets the distributor view, every other role the retailer view
            if (appVm.getLoginData()?.roleID == 7) {
                DistributorSection(
                    model = model, appVm, controller
                )
            } else {
                // A missing login also ends up here, because a null roleID is not equal to 7.
                RetailerSection(viewModel = model, appVm, controller)
            }
        }
    }

}

// Bordered card with a radial gradient outline; its content is laid out in a spaced row.
@Composable
fun GridCard(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifier is not applied to this outer Box. It goes to the inner Row, ahead of
    // the height fill and the 16dp padding. The border gradient is centered at the top-left corner
    // and fades from primary to transparent over a 2190 px radius, so the outline is strongest
    // near that corner.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 16.dp)
            .border(
                1.dp,
                brush = Brush.radialGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primary,
                        Color.Transparent
                    ),
                    center = Offset.Zero,
                    radius = 2190f
                ),
                RoundedCornerShape(8.dp)
            )
    ) {
        // Children are spaced 8dp apart and centered vertically. Content runs in RowScope, so
        // callers can give children a weight.
        Row(
            modifier = modifier
                .fillMaxHeight()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

/**
 * Clickable variant of the icon row. clip comes before clickable, so the ripple stays inside the
 * rounded corners. padding comes after clickable, so the 8dp padding counts as part of the touch
 * target.
 */
@Composable
fun IconRow(
    items : List<ServiceItem>,
    modifier : Modifier = Modifier,
    onItemClick: (ServiceItem) -> Unit = {}
){
    // The caller's modifier applies to the row itself, followed by full width and vertical
    // padding. SpaceEvenly leaves equal gaps between icons and at both ends.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp,bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // The local modifier shadows the parameter. Each item's click passes that same item to
        // onItemClick, which does nothing by default.
        items.forEach { item ->
            val modifier =  Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable {
                    onItemClick(item)
                }
                .padding(8.dp)

            CircleIconWithText(
                iconRes = item.icon,
                labelText = item.name,
                modifier = modifier,
                paddingAfterCircleIcon = 8,
                // Disabled items fall back to the outline variant color
                circleIconColor = MaterialTheme.colorScheme.inverseOnSurface.takeIf { item.enabled } ?: MaterialTheme.colorScheme.outlineVariant,
                textColor = MaterialTheme.colorScheme.secondary,
                circleIconSize = 10,
                fontSize = 8,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Non-clickable overload. Every icon uses the primary color, and each label gets the given color,
 * or null when none is passed. This overload's modifier goes to every CircleIconWithText, not to
 * the Row.
 */
@Composable
fun IconRow(
    list : List<ServiceItem>,
    color: Color? = null,
    modifier : Modifier = Modifier
){
    // The row starts from a fresh Modifier, so its layout is always full width with 12dp vertical
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp,bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        list.forEach { icon ->
            CircleIconWithText(
                iconRes = icon.icon,
                labelText = icon.name,
                modifier = modifier,
                paddingAfterCircleIcon = 8,
                circleIconColor = MaterialTheme.colorScheme.primary,
                textColor = color,
                circleIconSize = 10,
                fontSize = 8,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun WalletSection(
    appViewModel: AppViewModel,
    mainNavController: NavHostController,
    isBankWalletEnabled: Boolean,viewModel: HomeViewModel
) {
    // The reveal flags use plain remember. They start hidden and reset whenever the section leaves
    // composition.
    var showPrepaidBalance by remember { mutableStateOf(false) }
    var showBankBalance by remember { mutableStateOf(false) }

    // One balance state feeds both cards: balance goes to the prepaid card and bBalance to the
    // bank card, and both show the same loading flag.
    val balanceDataState by appViewModel.balanceDataState.collectAsStateWithLifecycle()
    val bannerState by viewModel.bannerListState.collectAsStateWithLifecycle()
    // The scope is used only by the logout launch in the error branch at the end.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The lifecycle owner is passed through to BannerSlider for its banner dialog.
    val lifecycleOwner = LocalLifecycleOwner.current

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The wallet cards sit at the top, and the banner box is linked 8dp below them.
        val (walletSection, banner) = createRefs()

        // On tablets the cards share one row with equal weight. Otherwise they stack at full width
        // in a column with 8dp gaps. Both branches bind the same walletSection reference, and only
        // one branch is composed at a time.
        if (isTablet()) {
            Row(
                modifier = Modifier.constrainAs(walletSection) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(banner.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // While the amount is hidden, the card shows the fixed mask and the
                // show-visibility icon. Once toggled, it shows the string form of balance, or
                // "0.0" when the state holds no data or the field is null, and the icon switches
                // to visibility_off.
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
                            Intent(context, AddMoneyActivity::class.java).apply {
                                // CLEAR_TOP reuses an existing AddMoneyActivity in the
                                // task and clears activities above it. NEW_TASK lets the start
                                // succeed even when context is not an Activity.
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                )

                // When the bank wallet is disabled, the prepaid card is the only weighted child,
                // so it takes the whole row.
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
                            mainNavController.navigate(Destinations.AEPSSettlement.route) {
                                // Any existing AEPSSettlement entry is popped before the new one is
                                // pushed. Repeated taps leave at most one AEPSSettlement on the
                                // back stack.
                                popUpTo(Destinations.AEPSSettlement.route) { inclusive = true }
                            }
                        }
                    )
                }
            }
        } else {
            // Phone layout: the cards keep the same content and actions as the tablet branch but
            // fill the width instead of sharing it.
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
                // Same toggle and mask rule as the tablet prepaid card. Only the width modifier
                // differs.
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
                            Intent(context, AddMoneyActivity::class.java).apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    }
                )

                if (isBankWalletEnabled) {
                    // Bank card for narrow screens. Its action leads to the same single
                    // AEPSSettlement entry as the tablet card.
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
                            mainNavController.navigate(Destinations.AEPSSettlement.route) {
                                popUpTo(Destinations.AEPSSettlement.route) { inclusive = true }
                            }
                        }
                    )
                }
            }
        }

// Banner area
        Box(
            modifier = Modifier.constrainAs(banner) {
                // The banner stretches between the parent edges and its height wraps its content.
                top.linkTo(walletSection.bottom, margin = 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            contentAlignment = Alignment.Center
        ) {
            // Success shows the slider, using an empty list when the data is null, in which case
            // BannerSlider draws nothing. Loading shows a bordered loader. Every other state,
            // errors included, falls back to the static placeholder image.
            when (bannerState) {
                is UiState.Success -> {

                    BannerSlider(
                        bannerListState = bannerState.getDataOrNull() ?: emptyList(),
                        context = context,
                        lifecycleOwner = lifecycleOwner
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

                    // The placeholder has no fixed size. Its clip matches the slider's 8dp
                    // corners.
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
        // The error is matched by its string form, so the "(redirectToLogin)" marker must appear
        // in the error's toString output.
        val error = balanceDataState.getErrorOrNull()
        if (error.toString().contains("(redirectToLogin)")) {
            // Keyed on the error, the effect runs once for each distinct error value while the
            // balance stays in the error state.
            LaunchedEffect(error) {
                scope.launch {
                    logoutAndNavigateToLogin(context, mainNavController)
                }
            }
        }
    }
}

// Banner slider: a pager of promo banners with auto-advance, a tap-to-open action
// and page indicators.

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannerSlider(
    bannerListState: List<Banner>,
    context: Context,
    lifecycleOwner: LifecycleOwner,
) {
    // Returning early keeps the modulo operations below from dividing by zero, which would throw
    // for an empty list.
    if (bannerListState.isEmpty()) return

    // The pager declares Int.MAX_VALUE pages and starts at page 1000, so the user can also swipe
    // backward. Each page is mapped back into the list by modulo: with 3 banners, page 1000 gives
    // index 1000 % 3 = 1, so the second banner shows first.
    val pagerState = rememberPagerState(
        initialPage = 1000,
        initialPageOffsetFraction = 0f,
        pageCount = { Int.MAX_VALUE }
    )

    // Auto-scroll
    LaunchedEffect(Unit) {
        // Keyed on Unit, the loop starts once when the slider enters composition and is cancelled
        // when it leaves. It is not restarted when the banner list changes. Each cycle waits 3 s,
        // then animates one page forward over 600 ms with linear easing.
        delay(3000)
        while (true) {
            // The next page is computed from currentPage, so after a manual swipe auto-advance
            // continues from where the user stopped. The pager only ever moves forward;
            // wrap-around comes from the modulo.
            val nextPage = pagerState.currentPage + 1
            pagerState.animateScrollToPage(
                page = nextPage,
                animationSpec = tween(durationMillis = 600, easing = LinearEasing)
            )
            delay(3000)
        }
    }

    // A fixed 200dp box with 8dp rounded corners holds the pager, the info button and the page
    // dots, layered on top of one another.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .clip(RoundedCornerShape(8.dp))
    ) {
        HorizontalPager(state = pagerState) { page ->
            val realIndex = page % bannerListState.size
            // realIndex always lies in 0 until size, so this lookup stays in range for any page
            // number.
            val banner = bannerListState[realIndex]
            val imageUrl = banner.resourceUrl
            val siteUrl = banner.siteResourceUrl
            // A banner with a null or blank site URL is still shown, but its click is disabled.
            // The ?.let repeats the null check, because isClickable does not smart-cast siteUrl.
            val isClickable = !siteUrl.isNullOrBlank()

            // Coil loads imageUrl, showing img_loader while the image loads and img_placeholder if
            // the load fails.
            AsyncImage(
                model = imageUrl,
                contentDescription = "Promo Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = isClickable) {
                        siteUrl?.let { launchUrl(it, context) }
                    },
                placeholder = painterResource(id = R.drawable.img_loader),
                error = painterResource(id = R.drawable.img_placeholder),
                contentScale = ContentScale.Crop
            )
        }

        // The banner is looked up when the button is tapped, using the same modulo as the pager,
        // so the dialog describes the banner visible at that moment. DialogHelper receives the
        // lifecycle owner, and BannerDialogContent gets the banner and the dialog handle.
        IconButton(
            onClick = {
                val banner = bannerListState[pagerState.currentPage % bannerListState.size]
                DialogHelper.showCustomDialog(
                    context = context,
                    lifecycleOwner = lifecycleOwner
                ) { dialog ->
                    BannerDialogContent(banner, dialog)
                }
            },
            modifier = Modifier.align(Alignment.BottomEnd),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.colorScheme.inverseSurface
                    .copy(alpha = 0.5f)
            )
        ) {
            // The surface-colored tint sits on a half-transparent inverseSurface background, so
            // the icon stays visible over any banner image.
            Icon(
                Icons.Default.Info,
                contentDescription = "Reason of Rejection",
                tint = MaterialTheme.colorScheme.surface
            )
        }

        // The indicator dots are drawn at the bottom-left corner, one 8dp circle per banner.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 12.dp, bottom = 8.dp)
        ) {
            // The dot uses the same modulo as the pager, so it marks the banner on screen: with 4
            // banners and currentPage 1002, dot 2 is highlighted.
            val adjustedPage = pagerState.currentPage % bannerListState.size
            repeat(bannerListState.size) { index ->
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(
                            if (adjustedPage == index) {
                                // The current page's dot uses the primary color. Every other dot
                                // uses onSurface at 40% alpha.
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
                            }
                        )
                )
            }
        }
    }
}
