package com.evrerex.mmultipay.ui.modules.networking.reports.data

/**
 * One row of the income and business reports (App/GetIncomeWiseReport, Dashboard/DirectBusiness,
 * Dashboard/SponserBusinessDetail). displayField lists, comma separated, which of the fields the
 * server wants shown; mapDisplayFields turns them into labelled rows. amount (the income, or the
 * package amount of a business row) and entryDate are shown on every row that has them.
 */
data class IncomeWiseReport(
    val displayField: String? = null,
    val userId: Int? = null,
    val strUserId: String? = null,
    val username: String? = null,
    val name: String? = null,
    val sponserId: String? = null,
    val sponserName: String? = null,
    val parentUserId: Int? = null,
    val parentName: String? = null,
    val businessType: String? = null,
    val packageBV: Double? = null,
    val packagePV: Double? = null,
    val amount: Double? = null,
    val entryDate: String? = null,
)

/**
 * Treats null, blank text and zero spellings up to three decimals as absent; "0.0000" or "-0"
 * still pass.
 */
private fun Any?.isValidAndNonEmpty(): Boolean {
    if (this == null) return false
    // Works on any type via toString, so numeric fields compare by their printed form, e.g. 0.0
    // prints as "0.0" and is hidden.
    val stringValue = this.toString().trim()
    if (stringValue.isEmpty()) return false
    // Exclude values commonly representing "zero" that should not be displayed
    return when (stringValue) {
        "0", "0.0", "0.00", "0.000" -> false
        else -> true // Only include non-null, non-empty values that are not "0"
    }
}
/**
 * Output follows the order of keys in displayField; unknown or repeated keys are skipped or
 * repeated as given, and a null displayField yields an empty list.
 */
fun IncomeWiseReport.mapDisplayFields(): List<FieldItem> {
    // Keys are trimmed so "UserId, Username" still matches both cases.
    val internalKeys = displayField?.split(",")?.map { it.trim() } ?: emptyList()
    val items = mutableListOf<FieldItem>()

    internalKeys.forEach { key ->
        val item: FieldItem? = when (key) {
            "SponserName" -> {
                if (sponserName.isValidAndNonEmpty()) {
                    FieldItem("Sponsor Name", sponserName ?: "")
                } else null
            }
            "UserId" -> {
                // The check uses strUserId when present, so a blank strUserId hides the row even
                // if userId is set.
                val valueToCheck = strUserId ?: userId
                if (valueToCheck.isValidAndNonEmpty()) {
                    // Use strUserId if available, otherwise userId as text
                    FieldItem("User ID", strUserId ?: userId.toString())
                } else null
            }
            "BusinessType" -> {
                if (businessType.isValidAndNonEmpty()) {
                    FieldItem("Business Type", businessType ?: "")
                } else null
            }
            "PackageBV" -> {
                if (packageBV.isValidAndNonEmpty()) {
                    FieldItem("Package BV", packageBV.toString())
                } else null
            }
            "PackagePV" -> {
                if (packagePV.isValidAndNonEmpty()) {
                    FieldItem("Package PV", packagePV.toString())
                } else null
            }
            "Username" -> {
                // Same precedence as the value shown below, so the checked and displayed values
                // never differ.
                val valueToCheck = username ?: name
                if (valueToCheck.isValidAndNonEmpty()) {
                    FieldItem("Username", username ?: name ?: "")
                } else null
            }
            "SponserId" -> {
                if (sponserId.isValidAndNonEmpty()) {
                    FieldItem("Sponsor ID", sponserId ?: "")
                } else null
            }
            "ParentUserId" -> {
                if (parentUserId.isValidAndNonEmpty()) {
                    FieldItem("Parent ID", parentUserId.toString())
                } else null
            }
            "ParentName" -> {
                if (parentName.isValidAndNonEmpty()) {
                    FieldItem("Parent Name", parentName ?: "")
                } else null
            }
            else -> null
        }

        item?.let {
            items.add(it)
        }
    }

    return items
}
