package com.evrerex.mmultipay.ui.composables

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Time in milliseconds that one dot takes to rise. It is also the gap between the start times of
 * neighbouring dots.
 */
const val delayUnit = 200
val spaceBetween = 2.dp

/**
 * A composable function that displays a row of animated dots.
 * The dots move up and down sequentially to create a loading or waiting effect.
 *
 * @param modifier Modifier to be applied to the row containing the dots.
 * @param dotCount The number of dots to display in the animation.
 * @param color The color of the dots.
 * @param dotSize The size of each dot.
 */
@Composable
fun DotAnimation(
    modifier: Modifier = Modifier,
    dotCount: Int = 3,
    color: Color = MaterialTheme.colorScheme.onPrimary,
    dotSize: Dp = 10.dp
) {
    // The peak height grows with the dot count. With 4 dots, the peak is 8 dp and one cycle is 800
    // ms.
    val maxOffset = dotCount * 2f
    val duration = delayUnit * dotCount
    // All dots share one transition, so their phases stay locked to the same clock.
    val transition = rememberInfiniteTransition()

    // Dot i starts rising at i * delayUnit. With 4 dots, the dots start at 0, 200, 400 and 600 ms.
    val dotOffsets = List(dotCount) { index ->
        transition.animateOffsetWithDelay(
            duration = duration,
            offset = maxOffset,
            delay = index * delayUnit
        )
    }

    // The top padding equals the peak height, so a dot at its highest stays inside the row's
    // space.
    Row(
        modifier = modifier.padding(top = maxOffset.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        dotOffsets.forEach { offset ->
            Dot(dotSize, color, offset.value)
            Spacer(Modifier.width(spaceBetween))
        }
    }
}

/**
 * A composable function that represents a single dot within the dot animation.
 * The dot's vertical position is determined by the provided [dotOffset].
 *
 * @param dotSize The size of the dot.
 * @param color The color of the dot.
 * @param dotOffset The vertical offset of the dot, controlled by the animation.
 */
@Composable
private fun Dot(
    dotSize: Dp,
    color: Color,
    dotOffset: Float
) {
    // A negative y offset moves the dot up. The offset changes only where the dot is drawn, not
    // its layout size.
    Spacer(
        Modifier
            .size(dotSize)
            .offset(y = -(dotOffset.dp))
            .background(color, CircleShape)
    )
}

/**
 * Creates an animated float value that represents the vertical offset of a dot over time.
 * The dot rises after the given delay and the animation repeats infinitely.
 *
 * @param duration The duration of the animation in milliseconds.
 * @param offset The maximum vertical offset of the dot.
 * @param delay The time within each cycle at which the dot starts rising, in milliseconds.
 * @return A [State] object holding the current value of the animated offset.
 */
@Composable
private fun InfiniteTransition.animateOffsetWithDelay(
    duration: Int,
    offset: Float,
    delay: Int
): State<Float> = animateFloat(
    initialValue = 0f,
    targetValue = 0f,
    animationSpec = infiniteRepeatable(
        animation = keyframes {
            // Example with duration 800 and delay 0: the dot is at 0 at 0 ms, rises to 8 at 200 ms
            // and is back at 0 at 400 ms.
            durationMillis = duration
            // Before this keyframe the value stays at the initial 0, so the dot rests until its
            // turn.
            0f at delay using LinearEasing
            offset at delay + delayUnit using LinearEasing
            0f at delay + duration / 2
        }
    )
)
