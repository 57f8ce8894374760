package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

/**
 * The company's contact details from App/GetCompanyProfile. Numbers and addresses are plain text
 * as the server writes them; any field may be missing.
 */
data class CompanyProfile(
    val customerCareMobileNos: String? = null,
    val customerPhoneNos: String? = null,
    val customerWhatsAppNos: String? = null,
    val customerCareEmailIds: String? = null,
    val accountMobileNo: String? = null,
    val accountPhoneNos: String? = null,
    val accountWhatsAppNos: String? = null,
    val accountEmailId: String? = null,
    val facebook: String? = null,
    val instagram: String? = null,
    val twitter: String? = null,
    val whatsApp: String? = null,
    val website: String? = null,
    val address: String? = null
)
