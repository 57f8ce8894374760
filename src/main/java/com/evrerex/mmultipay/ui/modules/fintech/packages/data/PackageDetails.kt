/*
 * Holds one package as the API returns it. Every field except packageCost may be null, and only
 * isDefault is mutable.
 */
package com.evrerex.mmultipay.ui.modules.fintech.packages.data

data class PackageDetails(
    val packageId: Int? = null,
    val packageName: String? = null,
    val packageCost: Double = 0.0,
    val commission: Double? = null,
    var isDefault: Boolean? = null,
    val isActive: Boolean? = null,
    val services: List<PackageService>? = null
)
