package com.evrerex.mmultipay.ui.composables

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evrerex.mmultipay.R

/**
 * Plays a Lottie animation from res/raw in a loop; the error animation when no resource is given.
 */
@Composable
fun LottieView(modifier: Modifier = Modifier, @RawRes rawRes: Int = R.raw.error) {
    // The composition is null while the file loads, so nothing is drawn until it is ready; after
    // that it loops forever.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}
