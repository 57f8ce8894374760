/*
 * Defines the app's fixed set of navigation destinations as a sealed hierarchy of singleton
 * objects. Each object passes a route string, a display label and an optional drawable resource id
 * to the shared constructor. Callers can therefore read route, label and icon the same way for any
 * destination they hold. Because the class is sealed, a `when` over a Destinations value can cover
 * every object without an else branch.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import com.evrerex.mmultipay.R

/**
 * The route is the key that identifies a destination, and every route declared below is distinct,
 * so each object maps to exactly one string. The label is free display text and need not match the
 * route or the object name. The icon defaults to null, which marks a destination with no drawable;
 * any code that draws it has to handle that case.
 */
sealed class Destinations(
    val route: String,
    val label: String,
    val icon: Int? = null
) {
    /**
     * As a data object, Login gets a toString of just its name and equality by identity with its
     * single instance. The other objects behave the same way.
     */
    data object Login : Destinations("login", "Login")
    data object SignUp : Destinations("signUp", "Sign Up")
    data object WalletTransfer : Destinations("wallet_transfer", "WalletTransfer")
    data object ForgotPassword : Destinations("forgot_password", "Forgot Password")

    /**
     * Home supplies an icon while Dashboard leaves it null, so within one group some entries carry
     * a drawable and others do not.
     */
    data object Home : Destinations("home", "Home", R.drawable.ic_home)
    data object Dashboard : Destinations("dashboard", "Dashboard")

    /**
     * The object name, route and label all differ here: the route is "teams" and the label is
     * "Teams". Anything that resolves this destination from text must use the route, not the
     * object name.
     */
    data object NetworkingHomeScreen : Destinations("teams", "Teams", R.drawable.ic_team)
    data object SponsorTeam : Destinations("sponsorTeamScreen", "SponsorTeamScreen")
    data object DirectTeam : Destinations("directTeamScreen", "DirectTeamScreen")
    data object SelfBusiness : Destinations("selfBusiness", "SelfBusiness")
    data object SponsorBusiness : Destinations("sponsorBusiness", "SponsorBusiness")
    data object DirectBusiness : Destinations("directBusiness", "DirectBusiness")
    data object ActivateUser : Destinations("activateUser", "ActivateUser")
    data object Certificates : Destinations("certificates", "Certificates", R.drawable.ic_certificate_black)
    data object SingleLegTeam : Destinations("singleLegTeam", "SingleLegTeam")

    data object RechargeScreen : Destinations("recharge_screen", "Recharge")
    data object DmtHome : Destinations("dmt_home", "DMT Home Screen")
    data object DmtTransfer : Destinations("dmt_transfer", "DMT Transfer Screen")
    data object AddBeneficiary : Destinations("add_beneficiary", "Add Beneficiary")
    data object DmtReceipt : Destinations("dmt_receipt", "Dmt Receipt Screen")
    data object AEPSScreen : Destinations("aeps_screen", "AEPS Screen")
    data object BBPSScreen : Destinations("bbps_screen", "BBPS")
    data object BillReceipt : Destinations("bill_receipt", "Bill Receipt Screen")
    data object AEPSSettlement : Destinations("aeps_settlement", "AEPS Settlement")
    data object DmtReport : Destinations("dmt_report", "Dmt Report Screen")
    data object W2RReport : Destinations("w2r_report", "W2R Report")

    data object Reports : Destinations("reports", "Reports", R.drawable.ic_reports_white)
    data object IncomeReport : Destinations("income_report", "Income Report")
    /**
     * This route is the literal text "fund request" with a space rather than an underscore. Any
     * lookup or comparison against it must use that exact string.
     */
    data object FundRequest : Destinations("fund request", "Fund Request")
    data object LedgerReport : Destinations("ledger_report", "Ledger Report")
    data object FundOrderReport : Destinations("fund_order_report", "Fund Order Report")
    data object ComplaintReport : Destinations("complaint_report", "Complaint Report")
    data object AEPSReport : Destinations("aeps_report_screen", "AEPS Report Screen")
    data object RechargeReport : Destinations("recharge_report", "Recharge Report")
    data object SpecificRechargeReport : Destinations("specific_recharge_report", "Specific Recharge Report")
    data object AccountStatement : Destinations("account_statement", "Account Statement")
    data object FundDebitCreditReport : Destinations("fund_debit_credit_report", "Fund Debit Credit Report")
    data object UserDayBookReport : Destinations("user_day_book_report", "User Day Book Report")
    data object MoveToBankReport : Destinations("move_to_bank_report", "Move To Bank Report")
    data object DayBookDmtReport : Destinations("day_book_dmt_report", "Day Book DMT Report")
    data object OperatorList : Destinations("operator_list", "Operator List")
    data object PackageList : Destinations("package_list", "Package List")
    data object CommissionSlab : Destinations("commission_slab", "Commission Slab", R.drawable.ic_commission)

    /**
     * Every entry in this group passes a drawable id, so none of them falls back to the null icon
     * default.
     */
    data object Support : Destinations("support", "Support", R.drawable.ic_complaints)
    data object IdCard : Destinations("id_card", "Id card", R.drawable.ic_id_card_black)
    data object TdsExemption : Destinations("tds_exemption", "194N TDS Exemption", R.drawable.ic_tds)
    data object RateUs : Destinations("rate_us", "Rate Us", R.drawable.ic_rate_us)

    /**
     * In this group, entries with and without icons are mixed. For example, ChangePassword carries
     * a drawable while UpdateProfile and the bank list screens use null.
     */
    data object Profile : Destinations("profile", "Profile", R.drawable.ic_profile)
    data object PanCertificate : Destinations("pan_certificate", "PAN Certificate", R.drawable.ic_pan_card)
    data object ChangePassword : Destinations("change_password", "Change Password", R.drawable.ic_password)
    data object UpdateProfile : Destinations("update_profile", "Update Profile")
    data object KycDocScreen : Destinations("kyc_details", "Kyc Details")
    data object PrimeCoupons : Destinations("prime_coupons", "Prime Coupons", R.drawable.ic_prime_coupans)
    data object MasterBankList : Destinations("master_bank_list", "Master Bank List")
    data object UserBankList : Destinations("user_bank_list", "User Bank List")
    data object AddUserBank : Destinations("add_user_bank", "Add User Bank")
    data object AepsBankList : Destinations("aeps_bank_list", "AEPS Bank List")
    data object UserList : Destinations("user_list", "User List")
    data object Notification : Destinations("notification", "Notification")
}
