package com.evrerex.mmultipay.ui.theme

import androidx.compose.ui.graphics.Color

/** The app's brand colour, the same as R.color.colorPrimary. */
val colorPrimary = Color(0xFF1A4FA0)

/** Screen background, the same as R.color.background. */
val colorBackground = Color(0xFFF5F7FB)

/** Deep amber for pending and under-review states; it reads as text on the light surfaces. */
val colorAmber = Color(0xFFB45309)

/** Green used for success, credit and active states. */
val colorGreen = Color(0xFF2E7D32)

/** The same green as [colorGreen], under the name some report items use. */
@get:JvmName("getColorGreenAlias")
val ColorGreen = colorGreen
