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

@Composable
fun MainNavGraph(
    loggedIn: Boolean,
    modifier: Modifier = Modifier
) {
    val navController = rememberNavController()
    // Chosen once per composition; NavHost uses the start destination when it first builds the
    // graph, so a later change of loggedIn while this host stays composed does not by itself move
    // the user to Dashboard or Login.
    val startDestination: String =
        if (loggedIn) Destinations.Dashboard.route else Destinations.Login.route

    // Keying the builder lambda on navController keeps the same graph-building block across
    // recompositions, so NavHost does not treat each recomposition as a new graph while the
    // controller is unchanged.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        builder = remember<NavGraphBuilder.() -> Unit>(navController) {
            {
                // Each destination passes the shared navController so screens navigate within this
                // one host and back stack.
                composable(Destinations.Support.route) { SupportScreen(navController) }

                composable(Destinations.Dashboard.route) { DashboardScreen(navController) }
                composable(Destinations.Certificates.route) { CertificateScreen(navController) }
                composable(Destinations.Login.route) { LoginScreen(navController) }
                // Routes with a query suffix but no arguments list treat each placeholder as an
                // optional string argument, so the plain route without the suffix still matches
                // this destination.
                composable(Destinations.SignUp.route + "?role={role}") { SignUpScreen(navController) }
                composable(Destinations.ForgotPassword.route) { ForgotPasswordScreen(navController) }
                composable(Destinations.Notification.route) { NotificationScreen(navController) }
                composable(
                    Destinations.ChangePassword.route + "?isPin={isPin}" ) {
                    ChangePassScreen(navController)
                }
                composable(Destinations.UpdateProfile.route) { UpdateProfileScreen(navController) }
                composable(Destinations.KycDocScreen.route) { KycDocScreen(navController) }
                composable(Destinations.CommissionSlab.route) { CommissionSlabScreen(navController) }
                composable(Destinations.AEPSSettlement.route) { AEPSSettlementReportScreen(navController) }
                composable(Destinations.AEPSReport.route) { AEPSTransactionReportScreen(navController) }
                composable(Destinations.MasterBankList.route) { MasterBankListScreen(navController) }
                composable(Destinations.AepsBankList.route) { AepsBanksScreen(navController) }
                composable(Destinations.AddUserBank.route) { AddUserBankSimpleScreen(navController) }
                composable(Destinations.BillReceipt.route + "?data={data}") { BillReceiptScreen(navController) }
                composable(
                    Destinations.BBPSScreen.route + "?operator={operator}"
                ) {
                    BbpsHomeScreen(navController)
                }
                composable(
                    Destinations.OperatorList.route + "?serviceItem={serviceItem}"
                ) {
                    OperatorListScreen(navController)
                }
                composable(
                    Destinations.RechargeScreen.route + "?serviceItem={serviceItem}"
                ) {
                    RechargeRequestScreen(navController)
                }
                composable(
                    Destinations.DmtHome.route + "?operator={operator}"
                ) {
                    DmtHomeScreen(navController)
                }
                composable(
                    Destinations.AEPSScreen.route + "?oid={oid}"
                ) {
                    AEPSScreen(navController)
                }
                // data, lat and long are all read as strings here; any number or structured value
                // has to be encoded into the query by the caller and parsed back by the screen.
                composable(
                    Destinations.DmtTransfer.route + "?data={data}&lat={lat}&long={long}"
                ) {
                    DmtUserTransactionScreen(navController)
                }
                composable(
                    Destinations.DmtReceipt.route + "?groupId={groupId}"
                ) {
                    RecieptScreen(navController)
                }
                composable(Destinations.DmtReport.route) {
                 DmtRecordsScreen(navController)
                }
                composable(
                    Destinations.PackageList.route +
                            "?user={user}"
                ) {
                    DmtPackageListScreen(navController)
                }
                composable(
                    Destinations.AddBeneficiary.route +
                            "?operator={operator}&sender={sender}"
                ) {
                    AddBeneficiaryScreen(navController)
                }

                composable(Destinations.FundRequest.route) {
                    FundRequestScreen(navController)
                }

                composable(Destinations.DayBookDmtReport.route) {
                    DmtDayBookReportScreen(navController)
                }
                composable(Destinations.RechargeReport.route) {
                    RechargeRequestReportScreen(navController)
                }
                composable(Destinations.SpecificRechargeReport.route) {
                    SpecificUserRechargeRequestReportScreen(navController)
                }
                composable(Destinations.FundOrderReport.route) {
                    FundOrderReportScreen(navController)
                }
                composable(Destinations.UserDayBookReport.route) {
                    UserLedgerReportScreen(navController)
                }
                composable(Destinations.LedgerReport.route) {
                    LedgerReportScreen(navController)
                }
                composable(Destinations.ComplaintReport.route) {
                    ComplaintReportScreen(navController)
                }

                composable(Destinations.FundDebitCreditReport.route) {
                    FundSettlementLogReportScreen(navController)
                }
                composable(Destinations.W2RReport.route) {
                    W2RReportScreen(navController)
                }
                composable(Destinations.MoveToBankReport.route) {
                    MoveToBankReportScreen(navController)
                }
                composable(Destinations.AccountStatement.route) {
                    AccountStatementScreen(navController)
                }
                composable(Destinations.UserList.route) {
                    UserListScreen(navController)
                }
                composable(Destinations.PrimeCoupons.route) {
                    // These destinations build their screens without the controller, so navigation
                    // away from them relies on the system back action rather than calls from
                    // inside the screen.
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
                    ProfileScreen(navController)
                }
                composable(
                    Destinations.SelfBusiness.route +
                            "?title={title}"
                ) {
                    SelfBusinessScreen(navController)
                }
                // The status argument is optional with a default of "All", so navigating to the
                // bare DirectTeam route and to DirectTeam?status=All give the screen the same
                // value.
                composable(
                    Destinations.DirectTeam.route +
                            "?status={status}",
                    arguments = listOf(
                        navArgument("status") { type = NavType.StringType; defaultValue = "All" }
                    )
                ) {
                    DirectTeamScreen(navController = navController )
                }
                // Same optional status argument as DirectTeam, also defaulting to "All" when the
                // caller leaves it out.
                composable(Destinations.SponsorTeam.route +
                        "?status={status}",
                    arguments = listOf(
                    navArgument("status") { type = NavType.StringType; defaultValue = "All" }
                    )
                ) {
                    SponsorTeamScreen(navController = navController)
                }
                composable(Destinations.SingleLegTeam.route) {
                    SingleLegTeamScreen(navController)
                }
                composable(Destinations.DirectBusiness.route) {
                    DirectBusinessScreen(navController)
                }
                composable(Destinations.SponsorBusiness.route) {
                    SponsorBusinessScreen(navController)
                }
                // All four query arguments are optional: a caller may pass any subset, and missing
                // ones read as "" for the strings and 0 for the ints. categoryId and opId are
                // parsed as integers, so a non-numeric value there does not match this route.
                composable(
                    route = Destinations.IncomeReport.route + "?title={title}&symbol={symbol}&categoryId={categoryId}&opId={opId}",
                    arguments = listOf(
                        navArgument("title") { type = NavType.StringType; defaultValue = "" },
                        navArgument("symbol") { type = NavType.StringType; defaultValue = "" },
                        navArgument("categoryId") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("opId") { type = NavType.IntType; defaultValue = 0 },
                    )
                ) { IncomeReportScreen(navController = navController) }

                // fromWalletId and opTypeId are parsed as integers and default to 0 when absent;
                // fromWallet defaults to "". For example, UserBankList route plus ?fromWalletId=3
                // gives opTypeId 0 and fromWallet "".
                composable(
                    route = Destinations.UserBankList.route + "?fromWalletId={fromWalletId}&opTypeId={opTypeId}&fromWallet={fromWallet}",
                    arguments = listOf(
                        navArgument("fromWalletId") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("opTypeId") { type = NavType.IntType; defaultValue = 0 },

                        navArgument("fromWallet") { type = NavType.StringType; defaultValue = "" },
                    )
                ) { UserBankListScreen(navController = navController) }

                // WalletTransferType is declared as an integer argument despite its name, so
                // callers must pass a number; an absent value reads as 0, as does fromWalletId,
                // and symbol reads as "".
                composable(
                    route = Destinations.WalletTransfer.route + "?fromWalletId={fromWalletId}&WalletTransferType={WalletTransferType}&symbol={symbol}",
                    arguments = listOf(
                        navArgument("fromWalletId") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("WalletTransferType") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("symbol") { type = NavType.StringType; defaultValue = "" },

                    )
                ) { WalletTransferScreen(navController = navController) }


                composable(
                    Destinations.ActivateUser.route
                ) {
                    ActivateUserScreen(navController)
                }

            }
        }
    )
}
