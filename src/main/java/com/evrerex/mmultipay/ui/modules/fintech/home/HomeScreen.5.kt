package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import coil.compose.AsyncImage
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.modules.fintech.home.data.Banner
import com.evrerex.mmultipay.util.DialogHelper
import kotlinx.coroutines.delay

// Banner slider: a pager of promo banners with auto-advance, a tap-to-open action
// and page indicators.

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannerSlider(
    bannerListState: List<Banner>,
    context: Context,
    lifecycleOwner: LifecycleOwner,
) {
    // With no banners, nothing is drawn. This also keeps the modulo by size below from ever
    // dividing by zero.
    if (bannerListState.isEmpty()) return

    // The pager is virtually endless (Int.MAX_VALUE pages) and starts at page 1000, so the user
    // can swipe backwards from the start. Pages map to banners by modulo, so with 3 banners page
    // 1000 shows index 1 (1000 % 3), not the first banner.
    val pagerState = rememberPagerState(
        initialPage = 1000,
        initialPageOffsetFraction = 0f,
        pageCount = { Int.MAX_VALUE }
    )

    // Auto-scroll
    LaunchedEffect(Unit) {
        // Keyed on Unit, the loop starts once when the slider enters composition and is cancelled
        // when it leaves. It is not restarted when the banner list changes.
        delay(3000)
        while (true) {
            val nextPage = pagerState.currentPage + 1
            pagerState.animateScrollToPage(
                page = nextPage,
                animationSpec = tween(durationMillis = 600, easing = LinearEasing)
            )
            // Each step is a 600 ms scroll followed by a 3000 ms wait, so pages advance about
            // every 3.6 s.
            delay(3000)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .clip(RoundedCornerShape(8.dp))
    ) {
        // The page number is reduced modulo the list size, so page 1004 with 3 banners shows index
        // 2.
        HorizontalPager(state = pagerState) { page ->
            val realIndex = page % bannerListState.size
            val banner = bannerListState[realIndex]
            val imageUrl = banner.resourceUrl
            val siteUrl = banner.siteResourceUrl
            // Taps are enabled only when there is a non-blank site URL.
            val isClickable = !siteUrl.isNullOrBlank()

            AsyncImage(
                model = imageUrl,
                contentDescription = "Promo Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = isClickable) {
                        siteUrl?.let {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                            context.startActivity(intent)
                        }
                    },
                placeholder = painterResource(id = R.drawable.img_loader),
                error = painterResource(id = R.drawable.img_placeholder),
                contentScale = ContentScale.Crop
            )
        }

        // The current page is read at tap time, so the dialog shows the banner currently in view.
        IconButton(
            onClick = {
                val currentIndex = pagerState.currentPage
                val banner = bannerListState[currentIndex % bannerListState.size]
                DialogHelper.showCustomDialog(
                    context = context,
                    lifecycleOwner = lifecycleOwner
                ) {
                    BannerDialogContent(banner)
                }
            },
            modifier = Modifier.align(Alignment.BottomEnd),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.colorScheme.inverseSurface
                    .copy(alpha = 0.5f)
            )
        ) {
            Icon(
                Icons.Default.Info,
                contentDescription = "Reason of Rejection",
                tint = MaterialTheme.colorScheme.surface
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 12.dp, bottom = 8.dp)
        ) {
            // This uses the same modulo mapping as the pager, so the highlighted dot follows the
            // visible banner.
            val adjustedPage = pagerState.currentPage % bannerListState.size
            repeat(bannerListState.size) { index ->
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(
                            if (adjustedPage == index) {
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
