/*
 * Builds the app's single Compose navigation graph, mapping every route in Destinations to the
 * screen drawn for it. The loggedIn flag only chooses where the back stack starts, and one
 * NavController is created here and handed to every screen so they can navigate to each other.
 * Routes with a "?name={name}" suffix take optional query arguments, and callers must build
 * matching strings. Only DirectTeam, SponsorTeam, IncomeReport, UserBankList and WalletTransfer
 * declare argument types and defaults; the other query arguments rely on the library's handling of
 * undeclared arguments.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

/**
 * Hosts the whole navigation graph, starting on Dashboard when loggedIn is true and on Login
 * otherwise.
 */
@Composable
fun MainNavGraph(
    loggedIn: Boolean,
    modifier: Modifier = Modifier
) {
    // The controller survives recomposition. Every destination below receives this same instance,
    // so they all push onto and pop from one back stack.
    val navController = rememberNavController()
    // For example, loggedIn = false starts on Destinations.Login.route, and that screen must
    // navigate onward itself. This function never moves the user to Dashboard on its own.
    val startDestination: String =
        if (loggedIn) Destinations.Dashboard.route else Destinations.Login.route

    // NavHost builds the graph from the builder lambda and startDestination, so the start route
    // must be one of the routes registered below.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        builder = remember<NavGraphBuilder.() -> Unit>(navController) {
            {
                // Support, KycDocScreen, CommissionSlab, the AEPS settlement and report screens
                // and the bank list screens get only the controller, not the back stack entry, so
                // they cannot read route arguments from it.
                composable(Destinations.Support.route) { MainNavGraphSupport(navController) }

                // Most destinations follow this pattern: a factory takes the controller and
                // returns a value, which is then invoked with the lambda's receiver and the back
                // stack entry it.
                composable(Destinations.Dashboard.route) { DashboardDestination(navController)(this, it) }
                composable(Destinations.Certificates.route) { CertificateDestination(navController)(this, it) }
                composable(Destinations.Login.route) { LoginDestination(navController)(this, it) }
                // The role query argument is optional, so both "<signup>" and "<signup>?role=x"
                // match this entry, with role left out in the first case.
                composable(Destinations.SignUp.route + "?role={role}") { SignUpRoute(navController)(this, it) }
                composable(Destinations.ForgotPassword.route) { ForgotPasswordRoute(navController)(this, it) }
                composable(Destinations.Notification.route) { NotificationRoute(navController)(this, it) }
                // Navigating with "?isPin=..." appended passes isPin through the back stack entry
                // it, which is handed to the content composable.
                composable(
                    Destinations.ChangePassword.route + "?isPin={isPin}" ) {
                    MainNavChangePasswordContent(it, navController)
                }
                composable(Destinations.UpdateProfile.route) { MainNavUpdateProfileContent(it, navController) }
                composable(Destinations.KycDocScreen.route) { MainNavGraphKycDocs(navController) }
                composable(Destinations.CommissionSlab.route) { MainNavGraphCommissionSlab(navController) }
                composable(Destinations.AEPSSettlement.route) { MainNavGraphAepsSettlement(navController) }
                composable(Destinations.AEPSReport.route) { MainNavGraphAepsReport(navController) }
                composable(Destinations.MasterBankList.route) { MainNavGraphMasterBankList(navController) }
                composable(Destinations.AepsBankList.route) { MainNavGraphAepsBankList(navController) }
                composable(Destinations.AddUserBank.route) { MainNavGraphAddUserBank(navController) }
                // The receipt gets its data only as a query string value, so the caller must
                // encode it into the route text it navigates to.
                composable(Destinations.BillReceipt.route + "?data={data}") { MainNavGraphBillReceipt(navController, it) }
                composable(
                    Destinations.BBPSScreen.route + "?operator={operator}"
                ) {
                    MainNavGraphBbps(navController, it)
                }
                composable(
                    Destinations.OperatorList.route + "?serviceItem={serviceItem}"
                ) {
                    OperatorListDestination(navController)(this, it)
                }
                composable(
                    Destinations.RechargeScreen.route + "?serviceItem={serviceItem}"
                ) {
                    RechargeDestination(navController)(this, it)
                }
                composable(
                    Destinations.DmtHome.route + "?operator={operator}"
                ) {
                    DmtHomeDestination(navController)(this, it)
                }
                composable(
                    Destinations.AEPSScreen.route + "?oid={oid}"
                ) {
                    AepsDestination(navController)(this, it)
                }
                // Three query arguments arrive as separate name=value pairs, so all of data, lat
                // and long must appear in the string the caller builds to be present.
                composable(
                    Destinations.DmtTransfer.route + "?data={data}&lat={lat}&long={long}"
                ) {
                    DmtTransferDestination(navController)(this, it)
                }
                composable(
                    Destinations.DmtReceipt.route + "?groupId={groupId}"
                ) {
                    DmtReceiptDestination(navController)(this, it)
                }
                composable(Destinations.DmtReport.route) {
                 DmtReportDestination(navController)(this, it)
                }
                composable(
                    Destinations.PackageList.route +
                            "?user={user}"
                ) {
                    PackageListDestination(navController)(this, it)
                }
                // AddBeneficiary takes both operator and sender from the query string; either can
                // be left off and the route still matches.
                composable(
                    Destinations.AddBeneficiary.route +
                            "?operator={operator}&sender={sender}"
                ) {
                    AddBeneficiaryDestination(navController)(this, it)
                }

                composable(Destinations.FundRequest.route) {
                    FundRequestDestination(navController)(this, it)
                }

                composable(Destinations.DayBookDmtReport.route) {
                    DayBookDmtReportDestination(navController)(this, it)
                }
                composable(Destinations.RechargeReport.route) {
                    RechargeReportDestination(navController)(this, it)
                }
                composable(Destinations.SpecificRechargeReport.route) {
                    SpecificRechargeReportDestination(navController)(this, it)
                }
                composable(Destinations.FundOrderReport.route) {
                    FundOrderReportDestination(navController)(this, it)
                }
                composable(Destinations.UserDayBookReport.route) {
                    UserDayBookReportDestination(navController)(this, it)
                }
                composable(Destinations.LedgerReport.route) {
                    LedgerReportDestination(navController)(this, it)
                }
                composable(Destinations.ComplaintReport.route) {
                    ComplaintReportDestination(navController)(this, it)
                }

                composable(Destinations.FundDebitCreditReport.route) {
                    FundDebitCreditReportDestination(navController)(this, it)
                }
                composable(Destinations.W2RReport.route) {
                    W2RReportDestination(navController)(this, it)
                }
                composable(Destinations.MoveToBankReport.route) {
                    MoveToBankReportDestination(navController)(this, it)
                }
                composable(Destinations.AccountStatement.route) {
                    AccountStatementDestination(navController)(this, it)
                }
                composable(Destinations.UserList.route) {
                    UserListDestination(navController)(this, it)
                }
                composable(Destinations.PrimeCoupons.route) {
                    // The four screens from PrimeCoupons to IdCard receive neither the controller
                    // nor the entry, so they cannot navigate or read arguments through this graph.
                    primeCouponsScreen()
                }
                composable(Destinations.PanCertificate.route) {
                    panCertificateScreen()
                }
                composable(Destinations.TdsExemption.route) {
                    tdsExemptionScreen()
                }
                composable(
                    Destinations.IdCard.route
                ) {
                    idCardScreen()
                }
                composable(
                    Destinations.Profile.route
                ) {
                    ProfileDestination(navController)(this, it)
                }
                composable(
                    Destinations.SelfBusiness.route +
                            "?title={title}"
                ) {
                    SelfBusinessDestination(navController)(this, it)
                }
                // Declaring status with default "All" means navigating to the bare DirectTeam
                // route gives status = "All", while "?status=Active" gives "Active".
                composable(
                    Destinations.DirectTeam.route +
                            "?status={status}",
                    arguments = listOf(
                        navArgument("status") { type = NavType.StringType; defaultValue = "All" }
                    )
                ) {
                    DirectTeamDestination(navController)(this, it)
                }
                // Declared the same way as DirectTeam, so an omitted status also resolves to "All"
                // here.
                composable(Destinations.SponsorTeam.route +
                        "?status={status}",
                    arguments = listOf(
                    navArgument("status") { type = NavType.StringType; defaultValue = "All" }
                    )
                ) {
                    SponsorTeamDestination(navController)(this, it)
                }
                composable(Destinations.SingleLegTeam.route) {
                    SingleLegTeamRoute(navController)(this, it)
                }
                composable(Destinations.DirectBusiness.route) {
                    DirectBusinessRoute(navController)(this, it)
                }
                composable(Destinations.SponsorBusiness.route) {
                    SponsorBusinessRoute(navController)(this, it)
                }
                // Typed arguments: title and symbol default to "", and categoryId and opId are
                // parsed as Int with default 0. For example, "...?title=Bonus&categoryId=5" yields
                // title "Bonus", symbol "", categoryId 5 and opId 0.
                composable(
                    route = Destinations.IncomeReport.route + "?title={title}&symbol={symbol}&categoryId={categoryId}&opId={opId}",
                    arguments = listOf(
                        navArgument("title") { type = NavType.StringType; defaultValue = "" },
                        navArgument("symbol") { type = NavType.StringType; defaultValue = "" },
                        navArgument("categoryId") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("opId") { type = NavType.IntType; defaultValue = 0 },
                    )
                ) { IncomeReportRoute(navController)(this, it) }

                // Both IDs are read as Int and default to 0 when absent, and fromWallet defaults
                // to "". A caller that supplies only fromWalletId=3 gets opTypeId 0 and fromWallet
                // "".
                composable(
                    route = Destinations.UserBankList.route + "?fromWalletId={fromWalletId}&opTypeId={opTypeId}&fromWallet={fromWallet}",
                    arguments = listOf(
                        navArgument("fromWalletId") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("opTypeId") { type = NavType.IntType; defaultValue = 0 },

                        navArgument("fromWallet") { type = NavType.StringType; defaultValue = "" },
                    )
                ) { UserBankListRoute(navController)(this, it) }

                // The argument name WalletTransferType is matched exactly as written, capital
                // letters included, so callers must use the same key. fromWalletId is declared
                // again here, independently of the UserBankList entry.
                composable(
                    route = Destinations.WalletTransfer.route + "?fromWalletId={fromWalletId}&WalletTransferType={WalletTransferType}&symbol={symbol}",
                    arguments = listOf(
                        navArgument("fromWalletId") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("WalletTransferType") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("symbol") { type = NavType.StringType; defaultValue = "" },

                    )
                ) { WalletToWalletTransferRoute(navController)(this, it) }


                // ActivateUser takes no query arguments, so only its bare route matches.
                composable(
                    Destinations.ActivateUser.route
                ) {
                    ActivateUserRoute(navController)(this, it)
                }

            }
        }
    )
}
