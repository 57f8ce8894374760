package com.evrerex.mmultipay.ui.modules.fintech.packages.data

/**
 * A service that a package includes.
 */
data class PackageService(
    val serviceName: String? = null
)
