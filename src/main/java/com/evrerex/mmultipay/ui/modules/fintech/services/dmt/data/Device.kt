/*
 * Enumerates the selectable devices, each pairing a label and drawable for display with an Android
 * package name and a fully qualified class name inside that app. Nothing here checks that the app
 * is installed.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import androidx.annotation.DrawableRes
import com.evrerex.mmultipay.R

enum class Device(
    val label: String,
    @DrawableRes val iconRes: Int,
    val packageName: String,
    val serviceName: String
) {
    MANTRA(
        label = "Mantra",
        iconRes = R.drawable.img_myntra,
        packageName = "com.mantra.rdservice",
        serviceName = "com.mantra.rdservice.RDServiceActivity"
    ),
    MANTRA_L1(
        label = "Mantra L1",
        iconRes = R.drawable.img_mantra_l1,
        packageName = "com.mantra.mfs110.rdservice",
        serviceName = "com.mantra.mfs110.rdservice.RDServiceActivity"
    ),
    /**
     * Shares img_morpho with MORPHO_L1, so the icon alone cannot tell these two entries apart.
     */
    MORPHO(
        label = "Morpho",
        iconRes = R.drawable.img_morpho,
        packageName = "com.scl.rdservice",
        serviceName = "com.scl.rdservice.FingerCaptureActivity"
    ),
    /**
     * serviceName does not start with packageName here, so the two must be kept as separate values
     * rather than one derived from the other.
     */
    MORPHO_L1(
        label = "Morpho L1",
        iconRes = R.drawable.img_morpho,
        packageName = "com.idemia.l1rdservice",
        serviceName = "com.morpho.registerdeviceservice.CaptureAndInfoActivity"
    ),
    STARTEK(
        label = "Startek",
        iconRes = R.drawable.img_startek,
        packageName = "com.acpl.registersdk",
        serviceName = "com.acpl.registersdk.MainActivity"
    ),
    EVOLUTE(
        label = "Evolute",
        iconRes = R.drawable.img_evolute,
        packageName = "com.evolute.rdservice",
        serviceName = "com.evolute.rdservice.RDserviceActivity"
    ),
    SECUGEN(
        label = "Secugen",
        iconRes = R.drawable.img_secugen,
        packageName = "com.secugen.rdservice",
        serviceName = "com.secugen.rdservice.Capture"
    ),
    /**
     * Another entry whose class path differs from its package, as it lacks the pb510 segment.
     */
    PRECISION(
        label = "Precision",
        iconRes = R.drawable.img_precision,
        packageName = "com.precision.pb510.rdservice",
        serviceName = "com.precision.rdservice.CaptureActivity"
    )
}
